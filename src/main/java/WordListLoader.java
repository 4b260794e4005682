import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class WordListLoader {

    public WordListLoader(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * Leaves resourceName null, which string concatenation turns into the path /text/null.txt,
     * which is not found.
     */
    public WordListLoader() {
    }

    /**
     * Reads /text/<resourceName>.txt one byte per char with no charset decoding and splits it on
     * single spaces. Text after the last space is the last word, without the whitespace around it,
     * and two adjacent spaces give an empty string. A list that can't be read prints an error and
     * gives an empty list.
     */
    public final Vector loadWords() {
        InputStream wordStream = null;
        StringBuffer resourceBuffer = new StringBuffer("");
        Vector wordList = new Vector();
        try {
            wordStream = this.getClass().getResourceAsStream("/text/" + resourceName + ".txt");
            int character;
            while ((character = wordStream.read()) != -1) {
                resourceBuffer.append((char) character);
            }

            int spaceIndex = 0;
            int searchStart = 0;
            // Ends when indexOf finds no further space; continue goes straight to that test.
            for (; spaceIndex != -1;) {
                if ((spaceIndex = String.valueOf(resourceBuffer).indexOf(' ', searchStart)) == -1)
                    continue;
                wordList.addElement(String.valueOf(resourceBuffer).substring(searchStart, spaceIndex));
                searchStart = spaceIndex + 1;
            }
            if (String.valueOf(resourceBuffer).substring(searchStart).trim().length() > 0)
                wordList.addElement(String.valueOf(resourceBuffer).substring(searchStart).trim());

        } catch (Exception e) {
            System.out.println("error: " + e.toString());
        } finally {
            if (wordStream != null) {
                try {
                    wordStream.close();
                } catch (IOException e) {
                    System.out.println("error: " + e.toString());
                }
            }
        }
        return wordList;
    }

    public String resourceName;
}
