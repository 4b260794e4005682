/*
 * Draws strings with bitmap fonts on a 240-pixel-wide screen and lays out a scrolling help page.
 * drawText maps each byte of a string to a cell in a font strip and shows that cell through a
 * one-glyph clip window. drawHelp packs help words into lines, draws each line through drawText
 * from a start y derived from the static scrollOffset, then paints the top band and bottom header
 * over the text. The static scroll flags are set from where the first and last lines land.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text and the scrolling help text with bitmap fonts, where each font image is one horizontal
 * strip of equal-width glyphs.
 */
public final class CreditsScreen {

    public Image smallBlaImage, smallColImage, bigColImage, headerImage;
    public static short scrollOffset = 0;
    public static boolean canScrollDown = true, canScrollUp;
    public static int scrollY;
    /**
     * Set by every drawText call from the chosen font: charWidth is the cell width in the strip,
     * charAdvance the step to the next glyph.
     */
    public byte charAdvance, charWidth, charHeight;
    public byte[] textBytes;
    public Image backgroundImage = null;
    public static boolean soundOn = true;

    public CreditsScreen() {

        try {
            smallBlaImage = Image.createImage("/Font/Small_bla.png");
            smallColImage = Image.createImage("/Font/Small_col.png");
            bigColImage = Image.createImage("/Font/BIG_COL.png");
            headerImage = Image.createImage("/menu/background_header.png");
        
        } catch (java.io.IOException e) {
            System.out.println("error in drawchar " + e);
            e.printStackTrace();
        }
    }

    //font selects the font: 0=small, 1=big
    //color 0=black, otherwise colored (small font only)
    //alignment 0=left, 1=center, 2=right
    public final void drawText(Graphics g, String text, int xpos, int ypos,int alignment, int font, int color) {
        int x;
        Image fontImg = null;
        int i;

        //set font properties
        switch (font) {
            case 0:
                // The small font steps 10 pixels but shows a 12-pixel cell, so neighbouring glyphs
                // overlap by 2 pixels.
                charAdvance = 10;
                charWidth = 12;
                charHeight = 12;
                fontImg = (color == 0) ? smallBlaImage : smallColImage;

                break;
            case 1:
                charAdvance = 15;
                charWidth = 13;
                // The strip is one row of glyphs, so its image height is the glyph height.
                charHeight = (byte) (bigColImage.getHeight());
                fontImg = bigColImage;
        }
        //check if centre or right alignment. If so then offset
        // the x cordinate accordingly
        if (alignment == 1) {
            // Centring uses the fixed advance and a 240-pixel width: a 5-character small string
            // adds (240 - 50) / 2 = 95 to xpos.
            xpos = (font == 0) ? xpos + ((240 - (text.length() * 10)) / 2) : xpos + ((240 - (text.length() * 15)) / 2);
        } else if (alignment == 2) {
            xpos = (font == 0) ? xpos + ((240 - (text.length() * 10))) : xpos + ((240 - (text.length() * 15)));
        }

        //now draw the text string character by character
        textBytes = text.getBytes();

        for (i = 0; i < textBytes.length; i++) {
            // Only the cell at the pen position is visible; drawing the strip shifted left by
            // index times charWidth puts the chosen glyph in that window.
            g.setClip(xpos, ypos, charWidth, charHeight);

            // Bytes '.' to '9' follow the 26 letters, so '0' (48) gives cell 48 - 46 + 26 = 28.
            if (textBytes[i] >= 46 && textBytes[i] <= 57) {
                x = xpos - charWidth * (textBytes[i] - 46 + 26);


            } else if (textBytes[i] == 40 || textBytes[i] == 41) {
                // '(' and ')' map to cells 38 and 39, and '#' to cell 40.
                x = xpos - charWidth * (textBytes[i] - 40 + 38);
            } else if (textBytes[i] == 35) {
                x = xpos - charWidth * (textBytes[i] - 35 + 40);
            } else {
                // A space gives index -33, which moves the strip right of the clip, so nothing
                // shows and the cell stays blank.
                x = xpos - charWidth * (textBytes[i] - 'A');
            }


            g.drawImage(fontImg, x, ypos, 0);
            xpos += charAdvance;
        }
        // Restores the full 240x320 clip for later drawing.
        g.setClip(0,0,240,320);

    }

    public final void drawHelp(Graphics g) {

        String helpWords[] = new String[]{"THIS", "GAME", "IS", "A", "SIMULATION", "FOR", "THE", "WORLD", "CUP.", "IT", "ALLOWS",
            "YOU", "TO", "PLAY", "ONE", "DAY", "INTERNATIONALS", "BETWEEN", "ANY", "OF", "THE", "16", "TEAMS", "INVOLVED", "IN", "WORLD",
            "CUP", "2007.", "ALL", "THE", "SQUADS", "ARE", "ACCURATE", "AND", "HAVE", "THE", "ACTUAL", "FINAL", "11", "PLAYERS", "FOR",
            "EACH", "COUNTRY.", "PLAYER", "WILL", "GET", "FIXED", "TEMPLATES", "FOR", "CHOOSING", "WHICH", "MATCH", "HE", "WOULD", "LIKE",
            "TO", "PLAY.", "PLAYER", "HAS", "FULL", "CONTROL", "OVER", "GAME", "LIKE", "RUNNING,",
            "SET POSITIONS", "AT", "THE", "TIME", "OF", "BOWLING,", "BOWLING", "TYPE,", "BATTING", "SHOTS.", "GAME",
            "CAN", "BE", "PLAYED IN", "EITHER", "OF", "TWO", "MODES", "CHALLENGE", "OR", "ODI.", "IN",
            "CHALLANGE", "PLAYER", "MAY", "CHOOSE", "EITHER", "BATTING", "OR", "BOWLING.", "THERE WILL",
            "BE A", "TARGET", "WHICH", "HE/SHE", "HAS", "TO", "ACHIEVE", "IN", "GIVEN", "OVER", "LIMIT.", "AND", "IN", "ODI", "MODE",
            "PLAYER", "HAS", "TO", "PLAY", "COMPLETE", "MATCH.",  "                ",
            "                ", "CONTROLS", "                ", "BATTING",  "  1 DEFENCE     ",
            "  2 OFF DRIVE", "  3 PULL      ", "  4 COVER DRIVE", "  5 START BOWLER/", "    RUNNING",
            "  6 ON DRIVE",  "  8 STRAIGHT DRIVE",
            "  9 LEG GLANCE    ", "  # SCORECARD", "  RIGHT SOFT KEY PAUSE", 
            "               ", "BOWLING      ",
            " 5 SELECT    ", " UP/2 SPEED INCREASE", " DOWN/8 SPEED DECREASE", "              ", " POINTER MOVEMENT   ",
            "   UP/2 UP ", "   DOWN/8 DOWN ", "   LEFT/4 LEFT ", "   RIGHT/6 RIGHT"};
         
        //draw background
         if(backgroundImage == null){
         try {
                    backgroundImage = Image.createImage("/menu/background.png");
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
         }
         g.drawImage(backgroundImage, 0, 50, 20);
         // With scrollOffset 0, scrollY is 60, above 54, so the page counts as at its top.
         scrollY = 60 + scrollOffset;
            if (scrollY > 54) {
                canScrollUp = false;
                canScrollDown = true;
            }

         int x = 0,i=0,k=0;
         StringBuffer buffer =  new StringBuffer();
         while (k < helpWords.length) {

                // Appends words while the line stays under 235 pixels at 10 per character; the
                // word that reaches 235 is removed again, and i ends as the count of words kept.
                for (i = 0; (i + k) < helpWords.length; i++) {
                    buffer.append(helpWords[k + i] + " ");
                    if(buffer.toString().length() * 10 >= 235){
                            buffer.delete((buffer.length() - (helpWords[k + i].length() + " ".length())), buffer.length());
                           break;
                    }
                    
                    
                }

                k += i;
                drawText(g, buffer.toString(), 5, scrollY, 0, 0, 0);
                buffer.delete(0,buffer.length());
                // Line pitch is the small glyph height plus 2 pixels.
                scrollY += (smallBlaImage.getHeight() + 2);
            }
            // The filled band over y 0 to 49 hides lines scrolled above the background.
            g.setColor(2, 3, 98);
            g.fillRect(0, 0,240, 50);
        // Drawing the header at every x from 0 to 240, one pixel apart, spreads it across the full
        // width at the bottom.
        for (x = 0; x <= 240; x++) {
            g.drawImage(headerImage, x, 320 - headerImage.getHeight(), 20);
        }
        // scrollY now sits just below the last line, so a value under 220 means the end of the
        // text is on screen.
        if(scrollY < 220){
            canScrollDown = false;
            canScrollUp = true;
        }



        
    }
}
