/*
 * Keeps a cricket tournament's state in three MIDP record stores. "country" holds 16 names whose
 * record order is their rank. "result" holds the current stage's fixtures as home, away and result
 * triples. "matchinfo" holds the selected team, stage and match limit. initCountryRecords,
 * saveMatchInfo and initResultRecords fill the stores, updateResult writes a played match's
 * outcome, and computeStandings reads the triples back into static tallies on CricketGame.
 * findCountryIndex uses those tallies to reorder the country records at the end of a stage, and
 * most methods read CricketGame.selectedTeam, stage and matchNo, so those must be set first.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class TournamentStore 
{
	/**
	 * Shared write buffer: a caller writes one value through dos, copies it out with toByteArray
	 * and resets it, so each record built this way holds a single value. Several methods shadow
	 * these two fields with local streams.
	 */
	public ByteArrayOutputStream baos;
	public DataOutputStream dos;
	public CricketGame game;
	/**
	 * Holds the id returned by the latest addRecord, or, in computeStandings, the result store's
	 * record count.
	 */
	public int recordId;
	/**
	 * Bytes of the record most recently built from the shared buffer.
	 */
	public byte[] rec;
	/**
	 * Raw strings of the result store as last read, in home, away, result triples. Its length
	 * depends on the stage: 18, 72 or 6.
	 */
	public String[] results;
	/**
	 * When true, computeStandings tallies every stored match instead of only those before the
	 * current one. findCountryIndex sets it, and nothing in this class clears it.
	 */
	public boolean scanAll = false;
/**
 * Keeps the game reference, which is later used to attach WordListLoader instances, and creates
 * the shared buffer.
 */
public TournamentStore(CricketGame menu)
{
	try
	{
		game =menu;
		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);
	}catch(Exception e)
	{
		e.printStackTrace();
    }
}

	/**
	 * Fills a new country store with the 16 entries of CricketGame.countryCodes, which become
	 * record ids 1 to 16 and therefore the starting ranks. A store that already has records is
	 * left as it is, so rank changes written later are kept.
	 */
	public final void initCountryRecords() 
	{	
		try {
			// The true argument creates the store when it does not exist yet.
			CricketGame.countryStore = RecordStore.openRecordStore("country",true);
  	if(CricketGame.countryStore.getNumRecords() <= 0)
  	{		
  		for (int i = 0; i < 16; i++)
  		{			
  			dos.flush();
  			dos.writeUTF(CricketGame.countryCodes[i]);
  		
  			rec = baos.toByteArray();
  			// Without this reset, each later record would also carry the names written before it.
  			baos.reset();
  			recordId = CricketGame.countryStore.addRecord(rec, 0, rec.length);
  		

  		}		
	}
  	
	}catch(Exception e){
		e.printStackTrace();
	}
	
		finally{
			try {
				CricketGame.countryStore.closeRecordStore();
			} catch (RecordStoreException e) {
				
				e.printStackTrace();
			}
	}
	}
		
	/**
	 * Returns the country names in rank order, read from record ids 1 to n. The array always has
	 * 16 slots, and slots with no record stay null. With more than 16 records, the overflow is
	 * printed and the names read so far are returned.
	 */
	public final String[] loadCountries()
	{
		String result ;
		
		String data[] = new String[16];
		
		// A single 100-byte buffer backs the input stream, and getRecord copies each record into
		// it. A record longer than 100 bytes does not fit, and the read fails.
		byte[] rec = new byte[100];
		ByteArrayInputStream bais = new ByteArrayInputStream(rec);
		DataInputStream dis = new DataInputStream(bais);		
		try {			
			CricketGame.countryStore = RecordStore.openRecordStore("country",true);
				int nRecs = CricketGame.countryStore.getNumRecords();
				for(int i = 1; i <=nRecs; i++) 
				{	
				CricketGame.countryStore.getRecord(i, rec, 0);
				result = dis.readUTF();	data[i-1] = result;		
				// Rewinds the stream to offset 0, so the next readUTF starts at the beginning of
				// the next record copied into the same buffer.
				dis.reset();
				}												
			}
			
			catch (Exception e) 
			{
				e.printStackTrace();
				System.out.println("Exception in retrieving records "+e);			
			}
			finally
			{				
				try {
					dis.close();
					bais.close(); 
					CricketGame.countryStore.closeRecordStore();
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
				}	
		
							
		return data;	
	}

	/**
	 * Exchanges the names at two 1-based ranks, which are also record ids, and rewrites all 16
	 * records. For example, swapCountryRanks(5,1) puts the rank-5 name at rank 1 and the old
	 * rank-1 name at rank 5. A rank outside 1 to 16 fails before any record is written.
	 */
	private void swapCountryRanks(int oldRank, int newRank){
	
	
	ByteArrayOutputStream baoss = new ByteArrayOutputStream();
	DataOutputStream dss = new DataOutputStream(baoss);	
	String temp1, temp2;
	byte []ba;
	String []countries = null;
	// loadCountries opens and closes the store itself, so it has to run before this method opens
	// the store again.
	countries = loadCountries();
	try{
	
	CricketGame.countryStore = RecordStore.openRecordStore("country", true);
	temp1 = countries[oldRank-1];
	temp2 = countries[newRank-1];
	countries[newRank-1] = temp1;
	countries[oldRank-1] = temp2;
	// Rewriting all 16 records relies on loadCountries having returned a full list. A null entry
	// makes writeUTF fail part way, and the records written before it stay changed.
	for(int i=1;i<=16;i++){
		
		dss.writeUTF(countries[i-1]);
		ba = baoss.toByteArray();
		CricketGame.countryStore.setRecord(i, ba, 0, ba.length);
		baoss.reset();
	}
	} catch (Exception e) {
		System.out.println("Exception in changerank "+e);
		e.printStackTrace();
		
	}
	finally
	{				
		try {
			baoss.close();
			dss.close(); 
			CricketGame.countryStore.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		}	
	}
	/**
	 * Recomputes the standings for the finished stage, reorders the country records to match, and
	 * returns the 0-based rank of countryName in the new order. teamNo and stageNo are stored in
	 * CricketGame only after the first computeStandings call, so that call uses the values set
	 * earlier. For stage 3 only the lookup runs.
	 */
	public final byte findCountryIndex(int teamNo,int stageNo,String countryName){	
		String[] teams;
		
		byte index;
		// From here on, every computeStandings call counts all matches of the stage rather than
		// only those before the current match.
		scanAll = true;
		 this.computeStandings();
		
		CricketGame.selectedTeam = teamNo;
		CricketGame.stage = stageNo;
		
		// Stage 0 works on one group of four teams whose members sit at fixed ranks. statsIndex 0
		// uses ranks 1, 5, 12 and 16, index 1 uses 2, 8, 11 and 15, index 2 uses 3, 7, 10 and 14,
		// and index 3 uses 4, 6, 9 and 13. These match the selectedTeam values tested below, read
		// as 0-based ranks.
		if (CricketGame.stage==0){
			
			// A selectedTeam outside 0 to 15 leaves statsIndex at its previous value.
			if(CricketGame.selectedTeam == 0 || CricketGame.selectedTeam == 4 || CricketGame.selectedTeam == 11 || CricketGame.selectedTeam == 15)
				CricketGame.statsIndex = 0;
			else if(CricketGame.selectedTeam == 1 || CricketGame.selectedTeam == 7 || CricketGame.selectedTeam == 10 || CricketGame.selectedTeam == 14)
				CricketGame.statsIndex = 1;			
			else if(CricketGame.selectedTeam == 2 || CricketGame.selectedTeam == 6 || CricketGame.selectedTeam == 9 || CricketGame.selectedTeam == 13)
				CricketGame.statsIndex = 2;
			else if(CricketGame.selectedTeam == 3 || CricketGame.selectedTeam == 5 || CricketGame.selectedTeam == 8 || CricketGame.selectedTeam == 12)
				CricketGame.statsIndex = 3;
			
				// A seed with three wins keeps its rank; the wonA >= 2 pairs below move up a C or D runner-up.
				if (CricketGame.wonB == 3 || CricketGame.wonC == 3 || CricketGame.wonD == 3){
					// Example for statsIndex 0 with wonB 3: swapCountryRanks(5,1) moves the
					// three-win team to rank 1 and the former rank-1 team to rank 5.
					if (CricketGame.wonB == 3){
						
						if (CricketGame.statsIndex==0)
							swapCountryRanks(5,1);
						
						else if (CricketGame.statsIndex==1)
							swapCountryRanks(8,2);
												
						else if (CricketGame.statsIndex == 2)							
							swapCountryRanks(7,3);
						
						else if (CricketGame.statsIndex == 3)							
							swapCountryRanks(6,4);
						
						// Rank 5 now holds the former top team. If it has two wins it stays there
						// as second. Otherwise a two-win C team, or failing that a two-win D team,
						// is swapped into that rank.
						if (CricketGame.wonA != 2){
							if (CricketGame.wonC == 2){
								if (CricketGame.statsIndex==0)
									swapCountryRanks(12,5);
								else if (CricketGame.statsIndex==1)
									swapCountryRanks(11,8);
								else if (CricketGame.statsIndex==2)
									swapCountryRanks(10,7);
								else if (CricketGame.statsIndex==3)
									swapCountryRanks(9,6);
							}
							else if (CricketGame.wonD == 2){
								if (CricketGame.statsIndex==0)
									swapCountryRanks(16,5);
								else if (CricketGame.statsIndex==1)
									swapCountryRanks(15,8);
								else if(CricketGame.statsIndex==2)
									swapCountryRanks(14,7);
								else if(CricketGame.statsIndex==3)
									swapCountryRanks(13,6);
							}
						}
					}
					else if (CricketGame.wonC==3){	
						// A three-win C team takes the group's top rank, and the old top team
						// drops to the C team's rank.
						if (CricketGame.statsIndex==0)
							swapCountryRanks(12,1);
						else if (CricketGame.statsIndex==1)
							swapCountryRanks(11,2);
						else if(CricketGame.statsIndex==2)
							swapCountryRanks(10,3);
						else if(CricketGame.statsIndex==3)
							swapCountryRanks(9,4);
						
						// After the first swap the old top team sits at the C rank, so a second
						// swap with the group's second rank moves it up. Example with statsIndex
						// 1: swap(11,2) puts C at 2 and A at 11, then swap(11,8) puts A at 8 and B
						// at 11.
						if (CricketGame.wonA == 2){
							if (CricketGame.statsIndex==0)
								swapCountryRanks(12,5);
							else if (CricketGame.statsIndex==1)
								swapCountryRanks(11,8);
							else if (CricketGame.statsIndex==2)
								swapCountryRanks(10,7);
							else if (CricketGame.statsIndex==3)
								swapCountryRanks(9,6);
						}
						else if (CricketGame.wonB != 2 && CricketGame.wonD == 2){
							if (CricketGame.statsIndex==0)
								swapCountryRanks(16,5);
							else if (CricketGame.statsIndex==1)
								swapCountryRanks(15,8);
							else if(CricketGame.statsIndex==2)
								swapCountryRanks(14,7);
							else if(CricketGame.statsIndex==3)
								swapCountryRanks(13,6);
						}
						}
					else if (CricketGame.wonD==3){
				
							// A three-win D team takes the top rank, and the old top team moves to
							// the D team's rank.
							if (CricketGame.statsIndex==0)
								swapCountryRanks(16,1);
							else if (CricketGame.statsIndex==1)
								swapCountryRanks(15,2);
							else if(CricketGame.statsIndex==2)
								swapCountryRanks(14,3);
							else if(CricketGame.statsIndex==3)
								swapCountryRanks(13,4);
							
							// The old top team now sits at the D rank. With two wins it is swapped
							// into the group's second rank.
							if (CricketGame.wonA == 2){
								if (CricketGame.statsIndex==0)
									swapCountryRanks(16,5);
								else if (CricketGame.statsIndex==1)
									swapCountryRanks(15,8);
								else if(CricketGame.statsIndex==2)
									swapCountryRanks(14,7);
								else if(CricketGame.statsIndex==3)
									swapCountryRanks(13,6);
							}
							else if (CricketGame.wonB != 2 && CricketGame.wonC == 2){
								if (CricketGame.statsIndex==0)
									swapCountryRanks(12,5);
								else if (CricketGame.statsIndex==1)
									swapCountryRanks(11,8);
								else if (CricketGame.statsIndex==2)
									swapCountryRanks(10,7);
								else if (CricketGame.statsIndex==3)
									swapCountryRanks(9,6);
							}
							}
	
		
				}
				else if (CricketGame.wonA==2 && CricketGame.wonB==2){
						// ranks stay unchanged
					}
				
				else if (CricketGame.wonA>=2 && CricketGame.wonC==2){
					// The top rank stays with the A team, and the two-win C team takes the second
					// rank; for statsIndex 0 that swaps ranks 12 and 5.
					if (CricketGame.statsIndex==0)
						swapCountryRanks(12,5);
					else if (CricketGame.statsIndex==1)
						swapCountryRanks(11,8);
					else if (CricketGame.statsIndex==2)
						swapCountryRanks(10,7);
					else if (CricketGame.statsIndex==3)
						swapCountryRanks(9,6);
					}
				else if (CricketGame.wonA>=2 && CricketGame.wonD==2){
						if (CricketGame.statsIndex==0)
							swapCountryRanks(16,5);
						else if (CricketGame.statsIndex==1)
							swapCountryRanks(15,8);
						else if(CricketGame.statsIndex==2)
							swapCountryRanks(14,7);
						else if(CricketGame.statsIndex==3)
							swapCountryRanks(13,6);
						}
				else if (CricketGame.wonB==2 && CricketGame.wonC==2){
						// Neither qualifier is the A team. B takes the top rank first, which sends
						// A to B's old rank, and then C swaps into that same rank. For statsIndex
						// 0: swap(5,1) gives B at 1 and A at 5, and swap(12,5) gives C at 5 and A
						// at 12.
						if (CricketGame.statsIndex==0){
							swapCountryRanks(5,1);
							swapCountryRanks(12,5);
							}
						else if (CricketGame.statsIndex==1){
							swapCountryRanks(8,2);
							swapCountryRanks(11,8);
							}
						else if (CricketGame.statsIndex==2){
							swapCountryRanks(7,3);
							swapCountryRanks(10,7);
							}
						else if (CricketGame.statsIndex==3){
							swapCountryRanks(6,4);
							swapCountryRanks(9,6);
							}	
						}	
					else if (CricketGame.wonB==2 && CricketGame.wonD==2){
						// Same pattern with D in place of C: B goes to the top rank, and D
						// replaces A at the second rank.
						if (CricketGame.statsIndex==0){
							swapCountryRanks(5,1);
							swapCountryRanks(16,5);
							}
						else if (CricketGame.statsIndex==1){
							swapCountryRanks(8,2);
							swapCountryRanks(15,8);
							}
						else if (CricketGame.statsIndex==2){
							swapCountryRanks(7,3);
							swapCountryRanks(14,7);
							}
						else if (CricketGame.statsIndex==3){
							swapCountryRanks(6,4);
							swapCountryRanks(13,6);
							}	
						
						}
						
					else if (CricketGame.wonC==2 && CricketGame.wonD==2){
						// C takes the top rank and D the second, which leaves A and B at the C and
						// D ranks. For statsIndex 0, swap(12,1) and swap(16,5) end with A at 12
						// and B at 16.
						if (CricketGame.statsIndex==0){
							swapCountryRanks(12,1);
							swapCountryRanks(16,5);
							}
						else if (CricketGame.statsIndex==1){
							swapCountryRanks(11,2);
							swapCountryRanks(15,8);
							}
						else if (CricketGame.statsIndex==2){
							swapCountryRanks(10,3);
							swapCountryRanks(14,7);
							}
						else if (CricketGame.statsIndex==3){
							swapCountryRanks(9,4);
							swapCountryRanks(13,6);
							}
						
						}
				
			}
	else if (CricketGame.stage==1){			
			
		// max1 to max4 start at slots 8 to 11 so that any real tally beats them. winUs counts how
		// many of the four leaders are fixed so far.
		int max1 =8,max2=9,max3=10,max4=11,winUs = 0;
		// Slots 8 to 11 start out as the four leaders, so they are set to -1 to lose against any
		// tally, which is never below 0 after computeStandings. superWon must therefore hold
		// at least 12 entries.
		CricketGame.superWon[8] = -1;
		CricketGame.superWon[9] = -1;
		
		CricketGame.superWon[10] = -1;
		
		CricketGame.superWon[11] = -1;
		// The strict comparison keeps the lowest index among equal top tallies.
		for(int j=0;j<8;j++)
		{
			if (CricketGame.superWon[max1] < CricketGame.superWon[j])
			{
				max1 = j;
				winUs=1;
			}
		}
		// Other teams level with the leader fill max2, max3 and max4 in index order, and ties
		// beyond four are ignored.
		for(int j=0;j<8;j++)
			{
			if(CricketGame.superWon[max1] == CricketGame.superWon[j] && j!=max1)
			{
				
				if (winUs==1){
					max2 = j;
					winUs = 2;
				}
				else if(winUs==2){
					max3 = j;
					winUs = 3;
				}
				else if(winUs==3){
					max4 = j;
					winUs = 4;
				}
				
			}
			}
		
		
		// These blocks are not chained with else, so each one can raise winUs and pass control to
		// the next until four leaders are set. Example with superWon [3,5,5,2,1,4,0,2]: the first
		// loop picks 1, the tie loop sets max2 to 2, the winUs 2 block picks 5, and the winUs 3
		// block picks 0.
		if (winUs == 1)
		{
			for(int k=0;k<8;k++)
			{
				if (CricketGame.superWon[max2] < CricketGame.superWon[k] && k != max1)
				{
					max2 = k;
					winUs=2;
				}
				
			}
			for(int j=0;j<8;j++)
			{
				if(CricketGame.superWon[max2] == CricketGame.superWon[j] && j!=max2)
				{
					if(winUs==2){
						max3 = j;
						winUs = 3;
					}
					else if(winUs==3){
						max4 = j;
						winUs = 4;
					}
					
				}
				
			}
		}
		if(winUs == 2)
		{
			for(int k=0;k<8;k++)
			{
				if (CricketGame.superWon[max3] < CricketGame.superWon[k] && k != max1 && k != max2)
				{
					max3 = k;
					winUs=3;
				}
				
			}
			for(int k=0;k<8;k++)
			{
				// The winUs==3 test stops after the first tie, so only one extra team is taken
				// here.
				if (CricketGame.superWon[max3] == CricketGame.superWon[k] && k != max3 && winUs==3)
				{
					max4 = k;
					winUs=4;
				}
			}
		}
		if (winUs==3)
		{	for(int k=0;k<8;k++)
			{
				// No tie check follows, so among equal tallies the lowest index takes the last
				// place.
				if (CricketGame.superWon[max4] < CricketGame.superWon[k] && k != max1 && k != max2  && k != max3)
				{
					max4 = k;;			
				}
			}
		}
		// Local streams shadow the shared fields for this rewrite.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);	
		byte []ba;
		String []countries = null;
		// Leader slot numbers are used directly as 0-based indexes into the current rank order.
		countries = loadCountries();
		String []ccode = new String[16];
		try{
		
			CricketGame.countryStore = RecordStore.openRecordStore("country", true);
			
			ccode[0] = countries[max1];
			ccode[1] = countries[max2];
			ccode[2] = countries[max3];
			ccode[3] = countries[max4];
			
			// The four leaders take ranks 1 to 4 and the other Super 8 teams ranks 5 to 8 in their
			// former order; records 9 to 16 are rewritten with the names they already held.
			for(int i=4;i<16;i++)
				ccode[i] = countries[i];
			int rest = 4;
			for(int i=0;i<8;i++)
				if (i != max1 && i != max2 && i != max3 && i != max4)
					ccode[rest++] = countries[i];
			// Each record is rebuilt from a single name, and the reset after each copy stops names
			// from piling up in later records.
			for(int i=1;i<=16;i++){
			
			dos.writeUTF(ccode[i-1]);
			ba = baos.toByteArray();
			CricketGame.countryStore.setRecord(i, ba, 0, ba.length);
			baos.reset();
		}
		
		}catch (Exception e) {
			System.out.println("Exception in changerank "+e);
			e.printStackTrace();
		}
		finally
		{				
			try {
				baos.close();
				dos.close(); 
				CricketGame.countryStore.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			}	
	}
	else if (CricketGame.stage==2){
		// In the semis, wonD == 1 means rank 4 beat rank 1 and wonC == 1 means rank 3 beat rank 2.
		// Each swap moves that winner up.
		computeStandings();
		if (CricketGame.wonC==1)
			swapCountryRanks(3,2);
		if (CricketGame.wonD==1)
			swapCountryRanks(4,1);		
	}
	
// Reloads after any swaps so the lookup sees the new order. A null entry or a null countryName
// makes trim throw, and that exception is not caught here.
teams = loadCountries();
for(index = 0; index<teams.length;index++)
	{
	String team = teams[index];
	if(team.trim().equals(countryName.trim()))
		break;
	}	
// Equals teams.length, 16, when no name matched.
return index;
}
	/**
	 * Sets the selected team, stage and match limit on CricketGame and saves them as three int
	 * records in the order team, stage, limit; loadMatchInfo reads them back by that position. An
	 * empty store gets them added as ids 1 to 3; otherwise records 1 to 3 are overwritten.
	 */
	public final void saveMatchInfo(int teamNo,int stageNo, int count) 
	{		
		CricketGame.selectedTeam = teamNo;
		CricketGame.stage = stageNo;
		CricketGame.matchLimit = count;
		int[] temp = {teamNo, stageNo, count};
  		try {
  			CricketGame.matchStore = RecordStore.openRecordStore("matchinfo",true);
  	if(CricketGame.matchStore.getNumRecords() <= 0)
  	{		
  	for (int i = 0; i < 3; i++)
  	 {	dos.flush(); dos.writeInt(temp[i]); rec = baos.toByteArray();
  		// The reset keeps each record to the single int just written.
  		baos.reset();
  		recordId = CricketGame.matchStore.addRecord(rec, 0, rec.length);

  		}		
	
  	}
  	else{		
  		for(int k=1;k <= 3;k++)
  		 {
  			dos.flush();
  			dos.writeInt(temp[k-1]);
  			rec = baos.toByteArray();
  			CricketGame.matchStore.setRecord(k,rec, 0, rec.length);
  	  		baos.reset();
  		 }
  		}
		}	catch(Exception e){e.printStackTrace();}	
	
		finally{
			try {
				CricketGame.matchStore.closeRecordStore();
			} catch (RecordStoreNotOpenException e) {
				
				e.printStackTrace();
			} catch (RecordStoreException e) {
			
				e.printStackTrace();
			}
	}
	}
			
	/**
	 * Restores selectedTeam, stage and matchLimit from the matchinfo store and returns how many
	 * records it found. 0 means nothing was saved or the store could not be opened, and
	 * CricketGame is left unchanged. More than three records overflow temp, so the fields keep
	 * their old values while the count is still returned.
	 */
	public final int loadMatchInfo() 
	{		
		int nRec=0;		
		try {
 		CricketGame.matchStore = RecordStore.openRecordStore("matchinfo",true);
		int[] temp = new int[3];
		byte[] rec = new byte[100];
		ByteArrayInputStream bais = new ByteArrayInputStream(rec);
		DataInputStream dis = new DataInputStream(bais);		
  	
		nRec = CricketGame.matchStore.getNumRecords();
		if(nRec > 0)
		{
		 for(int i = 1; i <= nRec; i++)
		 {	
				CricketGame.matchStore.getRecord(i, rec, 0);
				temp[i-1] = dis.readInt();	
				dis.reset();
		}			
		CricketGame.selectedTeam = temp[0]; 
		CricketGame.stage = temp[1];
		CricketGame.matchLimit = temp[2];
		}
	}
		catch (Exception e) {
			e.printStackTrace();
		}	
  		finally{
  			try {
  				CricketGame.matchStore.closeRecordStore();
  			} catch (RecordStoreNotOpenException e) {
  				
  				e.printStackTrace();
  			} catch (RecordStoreException e) {
  				
  				e.printStackTrace();
  			}
  	}
		return nRec;
	}
	
	/**
	 * Fills an empty result store with the fixtures for CricketGame.stage as home, away and result
	 * triples: 18 strings for stage 0, 72 for stage 1 and 6 for stages 2 and 3. A store that
	 * already holds records is not touched, whatever stage it was built for. Any other stage value
	 * only opens and closes the store.
	 */
	public final void initResultRecords() 
	{	
		try {
		CricketGame.resultStore = RecordStore.openRecordStore("result",true);
		
	
		// statsIndex is derived again from selectedTeam with the same rank groups as
		// findCountryIndex, because it chooses which group's fixture array is stored.
		if (CricketGame.stage == 0){
				if(CricketGame.selectedTeam == 0 || CricketGame.selectedTeam == 4 || CricketGame.selectedTeam == 11 || CricketGame.selectedTeam == 15)
					CricketGame.statsIndex = 0;
				else if(CricketGame.selectedTeam == 1 || CricketGame.selectedTeam == 7 || CricketGame.selectedTeam == 10 || CricketGame.selectedTeam == 14)
					CricketGame.statsIndex = 1;			
				else if(CricketGame.selectedTeam == 2 || CricketGame.selectedTeam == 6 || CricketGame.selectedTeam == 9 || CricketGame.selectedTeam == 13)
					CricketGame.statsIndex = 2;
				else if(CricketGame.selectedTeam == 3 || CricketGame.selectedTeam == 5 || CricketGame.selectedTeam == 8 || CricketGame.selectedTeam == 12)
					CricketGame.statsIndex = 3;
				
			try
			{
			if(CricketGame.resultStore.getNumRecords() <= 0)
		  	{	
				// Writes six matches. With a statsIndex outside 0 to 3 nothing reaches the buffer,
				// and empty records are added.
				for (int i = 0; i < 18; i++)
				{	
					dos.flush();
					if(CricketGame.statsIndex == 0)
						dos.writeUTF(CricketGame.groupAFixtures[i]);
					else if(CricketGame.statsIndex == 1)
						dos.writeUTF(CricketGame.groupBFixtures[i]);
					else if(CricketGame.statsIndex == 2)
						dos.writeUTF(CricketGame.groupCFixtures[i]);
					else if(CricketGame.statsIndex == 3)
						dos.writeUTF(CricketGame.groupDFixtures[i]);
				
					byte[] rec = baos.toByteArray();
					baos.reset();
					recordId = CricketGame.resultStore.addRecord(rec, 0, rec.length);
				}
		  	}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	}
		else if (CricketGame.stage == 1){
			
			try
			{
			
			if(CricketGame.resultStore.getNumRecords() <= 0)
		  	{	
				// Stage 1 fixtures come from the Mresults word list. If it holds fewer than 72
				// entries, elementAt fails and the records already added remain.
				game.wordLoader = new WordListLoader("Mresults");				
				Vector mresult = game.wordLoader.loadWords();
				String results = null;
				for (int i = 1; i <= 72; i++)
				{
					dos.flush();
					results = mresult.elementAt(i-1).toString();
					dos.writeUTF(results.trim());
				
					byte[] rec = baos.toByteArray();
					baos.reset();
					recordId = CricketGame.resultStore.addRecord(rec, 0, rec.length);
				}
		  	}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	else if (CricketGame.stage == 2 || CricketGame.stage == 3)
	{
		String teams[] = loadCountries();
		try
		{
		if(CricketGame.resultStore.getNumRecords() <= 0)
	  	{	
			// The semi-final pairs are rank 1 against rank 4 in records 1 to 3 and rank 2 against
			// rank 3 in records 4 to 6, taken from the current country order. Each result starts
			// as "1", the value computeStandings reads as a home win.
			CricketGame.semiFixtures[0] = teams[0];
			CricketGame.semiFixtures[1] = teams[3];
			CricketGame.semiFixtures[2] = "1";
			CricketGame.semiFixtures[3] = teams[1];
			CricketGame.semiFixtures[4] = teams[2];
			CricketGame.semiFixtures[5] = "1";
	
			for (int i = 0; i < 6; i++)
			{
				dos.flush();
				dos.writeUTF(CricketGame.semiFixtures[i]);
			
				byte[] rec = baos.toByteArray();
				baos.reset();
				recordId = CricketGame.resultStore.addRecord(rec, 0, rec.length);
			}
	  	}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	}	
		catch (RecordStoreException e) {
			e.printStackTrace();
		}
	
		finally{
			try 
			{
				CricketGame.resultStore.closeRecordStore();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
	}
	}

		
/**
 * Rebuilds the win and played tallies on CricketGame from the result store for the current stage.
 * Stage 0 sets playedA to wonD, stage 1 sets superPlayed and superWon for slots 0 to 7, and stages
 * 2 and 3 set wonA to wonD from the two semi results. Without scanAll, stages 0 and 1 count only
 * the matches stored before the selected team's match against the rival chosen by matchNo.
 */
public final void computeStandings()
	{
		CricketGame.playedA=0;
		CricketGame.playedB=0;
		CricketGame.playedC=0;
		CricketGame.playedD=0;
		CricketGame.wonA=0;
		CricketGame.wonB=0;
		CricketGame.wonC=0;
		CricketGame.wonD=0;
		int index=0;
		byte[] rec = new byte[100];
		ByteArrayInputStream bais = new ByteArrayInputStream(rec);
		DataInputStream dis = new DataInputStream(bais);		
		if (CricketGame.stage == 0)
		{
			results = new String[18];
			
			String countryLabel = CricketGame.teamNames[CricketGame.selectedTeam].trim();
			// The group match list is loaded only once and then cached in
			// CricketGame.groupMatches.
			if (CricketGame.groupMatches==null){
				
				game.wordLoader = new WordListLoader("GroupS");
				
				CricketGame.groupMatches = game.wordLoader.loadWords();
			}
			// Each team has six entries in the group match list, two per choice. For example, team
			// 2 with matchNo 1 starts at entry 14.
			int matchIndexStart = CricketGame.selectedTeam*6 + CricketGame.matchNo*2;
			String rivalLabel = CricketGame.groupMatches.elementAt(matchIndexStart).toString().trim(); 
				try 
				{
		  		
			  		CricketGame.resultStore = RecordStore.openRecordStore("result",true);
			  		recordId = CricketGame.resultStore.getNumRecords();
			  		int index1 = 0;
			  		// Copies every record into results. More than 18 records overflow the array
			  		// and end the work through the catch.
			  		for(int i = 1; i <=recordId; i++) {			
			  		CricketGame.resultStore.getRecord(i, rec, 0);
			  		String result = dis.readUTF();
			  		results[index1] = result;
					index1++;			  		
					dis.reset();
			  		}
			  		
			  		// index becomes the 1-based record id of the home entry of the last triple
			  		// holding both the selected team and its rival. It stays 0 when no triple
			  		// does.
			  		for(int i = 1; i <=recordId; i+=3)
					{
			  			CricketGame.resultStore.getRecord(i, rec, 0);
			  			String home = dis.readUTF().trim();
			  			dis.reset();
			  			CricketGame.resultStore.getRecord(i+1, rec, 0);
			  			String away = dis.readUTF().trim();
			  			if ((countryLabel.equals(home)|| countryLabel.equals(away))&&
								  (rivalLabel.equals(home) || rivalLabel.equals(away)))
				  			index = i;
				  		dis.reset();
			  					
					}
			  		
					if(scanAll)
						index = 18;
					
			  		// The bound index-1 is the 0-based position of the current match, so only
			  		// earlier matches count. Example: a current match at record 7 gives a bound of
			  		// 6, which counts the triples starting at 0 and 3. With scanAll the bound 17
			  		// covers all six triples, and index 0 counts nothing.
			  		for(int i = 0; i <index-1;i+=3)
						{
						// A match counts as played for a set when either side's code is one of
						// that set's four literal codes.
						if(results[i].trim().equals("AUS")||results[i].trim().equals("SL")||
						results[i].trim().equals("NZL")||results[i].trim().equals("PAK")||results[i+1].trim().equals("AUS")||
						results[i+1].trim().equals("SL")||results[i+1].trim().equals("NZL")||results[i+1].trim().equals("PAK"))
			  				
							CricketGame.playedA++;

						if(results[i].trim().equals("SAF")||results[i].trim().equals("IND")||
						results[i].trim().equals("ENG")||results[i].trim().equals("WI")||results[i+1].trim().equals("SAF")||
						results[i+1].trim().equals("IND")||results[i+1].trim().equals("ENG")||results[i+1].trim().equals("WI"))
			  				
							CricketGame.playedB++;

							if(results[i].equals("SCO")||results[i].equals("BAN")||
									results[i].equals("KEN")||results[i].equals("ZIM")||results[i+1].equals("SCO")||results[i+1].equals("BAN")||
									results[i+1].equals("KEN")||results[i+1].equals("ZIM"))
						  				
										CricketGame.playedC++;
											
							if(results[i].equals("HOL")||results[i].equals("BER")||
									results[i].equals("CAN")||results[i].equals("IRE")||results[i+1].equals("HOL")||results[i+1].equals("BER")||
									results[i+1].equals("CAN")||results[i+1].equals("IRE"))
						  				
										CricketGame.playedD++;
							
						}
					
					// A result of "1" credits the home side, results[i], and the next loop credits
					// "0" to the away side, results[i+1]. The else chain credits at most one set
					// per match in each loop.
					for( int i=0;i<index-1;i+=3)
					{
			  			if (((results[i].trim().equals("AUS")||results[i].trim().equals("SL")||
									results[i].trim().equals("NZL")||results[i].trim().equals("PAK"))&&results[i+2].trim().equals("1")))
								CricketGame.wonA++;
			  			else if (((results[i].trim().equals("SAF")||results[i].trim().equals("IND")||
									results[i].trim().equals("ENG")||results[i].trim().equals("WI"))&&results[i+2].trim().equals("1")))
								CricketGame.wonB++;
			  				
			  			else if (((results[i].trim().equals("SCO")||results[i].trim().equals("BAN")||
									results[i].trim().equals("KEN")||results[i].trim().equals("ZIM"))&&results[i+2].trim().equals("1")))
						  				CricketGame.wonC++;
											
			  			else if (((results[i].trim().equals("HOL")||results[i].trim().equals("BER")||
									results[i].trim().equals("CAN")||results[i].trim().equals("IRE")) && results[i+2].trim().equals("1")))
						  				CricketGame.wonD++;
			  			
					}
					
					for( int i=0;i<index-1;i+=3)
					{
			  			if (((results[i+1].trim().equals("AUS")||results[i+1].trim().equals("SL")||
			  					results[i+1].trim().equals("NZL")||results[i+1].trim().equals("PAK"))&&results[i+2].trim().equals("0")))
			  				CricketGame.wonA++;
			  				
			  				else if (((results[i+1].trim().equals("SAF")||results[i+1].trim().equals("IND")||
									results[i+1].trim().equals("ENG")||results[i+1].trim().equals("WI")) && results[i+2].trim().equals("0")))
						  				CricketGame.wonB++;
						  			
						  			else if (((results[i+1].trim().equals("SCO")||results[i+1].trim().equals("BAN")||
										results[i+1].trim().equals("KEN")||results[i+1].trim().equals("ZIM")) && results[i+2].trim().equals("0")))
									  				CricketGame.wonC++;
									  				
									  			else if (((results[i+1].trim().equals("HOL")||results[i+1].trim().equals("BER")||
														results[i+1].trim().equals("CAN")||results[i+1].trim().equals("IRE"))&&results[i+2].trim().equals("0")))
									  				CricketGame.wonD++;
					}
		  	} 	
				catch (Exception e) {
				e.printStackTrace();
				System.out.println("Exception in retrieving records "+e);}	
	  		finally{
	  			try 
	  			{
	  				CricketGame.resultStore.closeRecordStore();
	  				dis.close();
					bais.close(); 
	  			} catch (Exception e) {
	  				e.printStackTrace();
	  			}
	  	}
			}
	/* Super 8 teams are stored in the result records by slot codes
	   a1, b1, c1, d1, a2, d2, c2, b2, matched in that order to teamNames[0..7].
	*/ 
		if (CricketGame.stage == 1)
		{
			//super 8 league table..
			for (int i=0;i<8;i++){
				CricketGame.superPlayed[i]=0;
				CricketGame.superWon[i] = 0;
			}
				
			results = new String[72];
			int index1=0;
			  		try {
						  		
				  		CricketGame.resultStore = RecordStore.openRecordStore("result",true);				  		
				  		for(int i = 1; i <=72; i++) {			
				  		CricketGame.resultStore.getRecord(i, rec, 0);
				  		String result = dis.readUTF();
				  		results[index1] = result;
						index1++;			  		
						dis.reset();
				  		}
				  		
				  		String[] matchA = new String[3];
				  		matchA[1] = CricketGame.teamNames[CricketGame.selectedTeam].trim();
				  		// The Super 8 match list is loaded once and cached, like the group list.
				  		if (CricketGame.superMatches==null){
							
				  			game.wordLoader = new WordListLoader("SuperS");
							
				  			CricketGame.superMatches = game.wordLoader.loadWords();
						}
				  		
				  		// Each team has twelve entries in the Super 8 list, two per choice; team 3
				  		// with matchNo 2 starts at entry 40.
				  		int matchIndexStart = CricketGame.selectedTeam*12+CricketGame.matchNo*2;
						matchA[2] = CricketGame.superMatches.elementAt(matchIndexStart).toString().trim(); 
						  
						// Both names are turned into slot codes by their position in teamNames 0
						// to 7. A name with no match keeps its original text.
						for(int i=1;i<=2;i++)
						 { 							 	
						 	 if(matchA[i].equals(CricketGame.teamNames[0].trim()) )
						 	 	matchA[i]="a1";
						 	  else if  (matchA[i].equals(CricketGame.teamNames[1].trim()))	
						 	  {
						 		matchA[i]="b1";
						 	  }
						 	 
						 	   else if  (matchA[i].equals(CricketGame.teamNames[2].trim()))
						 	   {	 	  
						 		matchA[i]="c1";
						 	   }
						 	    
						 	   else if  (matchA[i].equals(CricketGame.teamNames[3].trim()))	
						 	   {	 	   
						 		matchA[i]="d1";
						 	   }
						 	  else if(matchA[i].equals(CricketGame.teamNames[4].trim()) )
						 	  {
						 		matchA[i]="a2";
						 	  }
						 	 
						 	   else if  (matchA[i].equals(CricketGame.teamNames[5].trim()))	
						 	     {	 	   
						 		matchA[i]="d2";
						 	   }
						 	    
						 	   else if  (matchA[i].equals(CricketGame.teamNames[6].trim()))
						 	         {	 	  
						 		matchA[i]="c2";
						 	   }
						 	 
						 	   else if  (matchA[i].equals(CricketGame.teamNames[7].trim()))	
						 	    {	 	   
						 		matchA[i]="b2";
						 	   }							 	 
						 }
						
						
						// currentMatch is the 0-based index of the home entry of the current match. It stays
						// -1 if none is found, which leaves all tallies at 0.
						int currentMatch = -1;

						// If the pair appears more than once, the last matching triple wins.
						for(int i=0;i<72;i+=3)
					
							{
							String home = results[i].trim();
							String away = results[i+1].trim();						
				  			if ((matchA[1].equals(home)|| matchA[1].equals(away))&&
								(matchA[2].equals(home) || matchA[2].equals(away)))
				  				currentMatch = i;
						}
			
				  		// 72 lets the tally loops below run over all 24 triples.
				  		if(scanAll)
							currentMatch=72;
				  		
						// slots[j] is the code for teamNames[j], so superPlayed and superWon share
						// its indexes.
						String[] slots = {"a1","b1","c1","d1","a2","d2","c2","b2"};					  		
						for(int j=0;j<8;j++){						
					  		for(int i=0;i<currentMatch;i+=3){	
					  			if(results[i].trim().equals(slots[j])||results[i+1].trim().equals(slots[j]))
					  				CricketGame.superPlayed[j]++;   			
					  			}	
						}						
												
				  		for(int j=0;j<8;j++){	
				  			for(int i=0;i<currentMatch;i+=3){
				  				// A slot wins when it is at home and the result is "1", or away
				  				// and the result is "0".
				  				if((results[i+2].trim().equals("1") && results[i].trim().equals(slots[j])) || (results[i+2].trim().equals("0") && results[i+1].trim().equals(slots[j])))
				  				 CricketGame.superWon[j]++;
				  				}	
				  			}	
		  	} 	
				catch (Exception e) {				
				e.printStackTrace();}	
	  		finally{

	  			try 
	  			{
	  				CricketGame.resultStore.closeRecordStore();
	  			}
	  			catch (RecordStoreNotOpenException e) {
	  				
	  				e.printStackTrace();
	  			}
	  			catch (RecordStoreException e) {
	  		
	  				e.printStackTrace();
	  			}
	  	}
     
			
					
			
	}
		else if(CricketGame.stage==2){
			
			// These are presets for the selected team; the branch below replaces the won values
			// when scanAll is set.
			String teamLabel = CricketGame.teamNames[CricketGame.selectedTeam].trim();
			// Only teams at teamNames 0 to 3 get presets. Any other selected team keeps the zeroed
			// tallies from the top of the method.
			if(teamLabel.equals(CricketGame.teamNames[0]) || teamLabel.equals(CricketGame.teamNames[3]) ){
				CricketGame.playedA=0;
				CricketGame.playedB=1;
				CricketGame.playedC=1;
				CricketGame.playedD=0;
				CricketGame.wonA=0;
				CricketGame.wonB=1;
				CricketGame.wonC=0;
				CricketGame.wonD=0;		
			}
			else if(teamLabel.equals(CricketGame.teamNames[1])||teamLabel.equals(CricketGame.teamNames[2]))
			{
				CricketGame.playedA=0;
				CricketGame.playedB=0;
				CricketGame.playedC=0;
				CricketGame.playedD=0;
				CricketGame.wonA=0;
				CricketGame.wonB=0;
				CricketGame.wonC=0;
				CricketGame.wonD=0;	
			}
			// Semi results are read only when scanAll is set; otherwise the presets above stay.
			if(scanAll){
						results = new String[6];
						int index1 = 0;
						try {
							
					  		CricketGame.resultStore = RecordStore.openRecordStore("result",true);				  		
					  		for(int i = 1; i <=6; i++) {			
					  		CricketGame.resultStore.getRecord(i, rec, 0);
					  		String result = dis.readUTF();
					  		results[index1] = result;
							index1++;			  		
							dis.reset();
					  		}
					  		CricketGame.resultStore.getNumRecords();
					  		
					  		CricketGame.wonA=0;
							CricketGame.wonB=0;
							CricketGame.wonC=0;
							CricketGame.wonD=0;
					  		
				  			// Semi 1 puts rank 1 at home against rank 4: "1" credits wonA and "0"
				  			// credits wonD. Semi 2 credits wonB for "1" and wonC for "0". Any
				  			// other string leaves both at zero.
				  			if (results[2].equals("1"))
				  				CricketGame.wonA=1;
				  			
				  			else if (results[2].equals("0"))
					  			CricketGame.wonD=1;					  			
							  
					  		if (results[5].equals("1"))
						  		CricketGame.wonB=1;
				  			
				  			else if (results[5].equals("0"))
					  			CricketGame.wonC=1;
				  			
					  		
						 } 	
					catch (Exception e) {
					e.printStackTrace();}	
		  		finally{

		  			try 
				  		{
				  			CricketGame.resultStore.closeRecordStore();
				  	}
		  			
				  		catch (RecordStoreNotOpenException e) {
				  			
				  			e.printStackTrace();
				  		}
		  			catch (RecordStoreException e) {
		  		
		  				e.printStackTrace();
		  			}
	  				}	
					}
		}
		else if(CricketGame.stage==3){			
			// Stage 3 reads the same six semi records as stage 2, but always, and without presets.
			results = new String[6];
			int index1 = 0;
			try {
				
		  		CricketGame.resultStore = RecordStore.openRecordStore("result",true);				  		
		  		for(int i = 1; i <=6; i++) {			
		  		CricketGame.resultStore.getRecord(i, rec, 0);
		  		String result = dis.readUTF();
		  		results[index1] = result;
				index1++;			  		
				dis.reset();
		  		}
		  		CricketGame.resultStore.getNumRecords();
		  		
		  		CricketGame.wonA=0;
				CricketGame.wonB=0;
				CricketGame.wonC=0;
				CricketGame.wonD=0;

		  		
	  			if (results[2].equals("1"))
	  				CricketGame.wonA=1;
	  			
	  			else if (results[2].equals("0"))
		  			CricketGame.wonD=1;
		  			
			  		if (results[5].equals("1"))
				  		CricketGame.wonB=1;
		  			
		  			else if (results[5].equals("0"))
			  			CricketGame.wonC=1;
		  			
			  		
				 } 	
			catch (Exception e) {
			e.printStackTrace();}	
  		finally{
  	
				try
				{
					CricketGame.resultStore.closeRecordStore();
				}
				catch (RecordStoreNotOpenException e) {
					
					e.printStackTrace();
				}
				catch (RecordStoreException e) {
					
					e.printStackTrace();
				}
	}
	}
	
	
	}		


	/**
	 * Writes the outcome of the match between team1 and team2 into the result record of its
	 * triple. result is given from team1's side: 1 means team1 won and 0 means team2 won. In
	 * stages 0 and 2, team1 and team2 are 0-based ranks in the country list; in stage 1 they index
	 * the slot codes. Other stages write nothing.
	 */
	public final void updateResult(int team1,int team2,int result){
		
		byte[] rec = new byte[100];
		ByteArrayInputStream bais = new ByteArrayInputStream(rec);
		DataInputStream dis = new DataInputStream(bais);	
		
		String[] countries = loadCountries();
		
		// Same slot order as computeStandings, so stage 1 indexes agree with superWon.
		String[] slots = {"a1","b1","c1","d1","a2","d2","c2","b2"};
		try {
	  		
	  		ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);	
	  		CricketGame.resultStore = RecordStore.openRecordStore("result",true);
			  		
				if (CricketGame.stage ==0){						 
					
					results = new String[18];
				  	int idx = 0;
				  	for(int i = 1; i <=18; i++) {			
				  		CricketGame.resultStore.getRecord(i, rec, 0);
				  		String result1 = dis.readUTF();
				  		results[idx] = result1;
						idx++;			  		
						dis.reset();
				  	}
  			  			  
		  			// i is the 0-based index of a home entry, so that triple's result has record
		  			// id i+3. Example: the second match has i 3, with home, away and result in
		  			// records 4, 5 and 6.
		  			for( int i=0;i<results.length;i+=3)
					{
		  				if ((countries[team1].trim().equals(results[i]) || countries[team1].trim().equals(results[i+1]))&&(countries[team2].trim().equals(results[i]) || countries[team2].trim().equals(results[i+1]))){
		  					if (countries[team1].trim().equals(results[i])&&countries[team2].trim().equals(results[i+1])){
				  				dos.writeUTF(result+"");
		  					}
		  					else if((countries[team1].trim().equals(results[i+1])&& countries[team2].trim().equals(results[i]))){
		  						 
		  						// Flips the value because the stored result is read from the home
		  						// side's view. Any result other than 0 is stored as "0".
		  						if (result==0)
				  				
		  							dos.writeUTF("1");
				  				else 
				  					dos.writeUTF("0");
		  					}
		  					// Runs only inside the match test, so triples without both teams are
		  					// left alone. The reset clears the buffer for a later triple with the
		  					// same pair.
		  					rec = baos.toByteArray();
		  					CricketGame.resultStore.setRecord(i+3,rec, 0, rec.length);
				  			baos.reset();					
			}
		}			
			}
			else if (CricketGame.stage==1){			

				results = new String[72];
				int idx = 0;
				  		
				  		// A failed read is printed, and the scan below still runs on whatever was
				  		// read.
				  		try{
				  			for(int i = 1; i <=72; i++) {			
							  		CricketGame.resultStore.getRecord(i, rec, 0);
							  		String result1 = dis.readUTF();
							  		results[idx] = result1;
									idx++;			  		
									dis.reset();
							  		}
				  		}catch(Exception e){
				  			e.printStackTrace();
				  		}
						 
				  		for(int i=0;i<72;i+=3){
			  				if ((slots[team1].trim().equals(results[i]) || slots[team1].trim().equals(results[i+1]))&&(slots[team2].trim().equals(results[i]) || slots[team2].trim().equals(results[i+1]))){
				  			
					  			if (slots[team1].trim().equals(results[i])&&slots[team2].trim().equals(results[i+1])){
					  				dos.writeUTF(result+"");
			  					}
			  					else if((slots[team1].trim().equals(results[i+1])&& slots[team2].trim().equals(results[i]))){
			  						 
			  						if (result==0)
					  				
			  							dos.writeUTF("1");
					  				else 
					  					dos.writeUTF("0");
			  					}						
								rec = baos.toByteArray();
								CricketGame.resultStore.setRecord(i+3,rec, 0, rec.length);
					  			baos.reset();
				  			}
				  		}
				}
				else if (CricketGame.stage==2){
					String[] teams = loadCountries();
					results = new String[6];
					int idx = 0;
					CricketGame.resultStore.getNumRecords();
					for(int i = 1; i <=6; i++) {			
						CricketGame.resultStore.getRecord(i, rec, 0);
				  		String result1 = dis.readUTF();
				  		results[idx] = result1;
						idx++;			  		
						dis.reset();
					}								  
					dos.flush();
				  	baos.reset();
		  				// Semi 1 uses records 1 to 3 and semi 2 records 4 to 6. The order of the
		  				// two teams decides whether result is stored as given or flipped.
		  				if ((teams[team1].trim().equals(results[0].trim()) && teams[team2].trim().equals(results[1].trim())) || (teams[team1].trim().equals(results[3].trim()) && teams[team2].trim().equals(results[4].trim()))){
				  			dos.writeUTF(""+result);
				  			}		  							  				
		  				else if((teams[team1].trim().equals(results[1].trim()) && teams[team2].trim().equals(results[0].trim())) || (teams[team1].trim().equals(results[4].trim())&& teams[team2].trim().equals(results[3].trim()))){
		  						 
		  						if (result==0)		  							
		  							dos.writeUTF("1");		  							
		  						else
		  							dos.writeUTF("0");				  				
		  					}		  			
		  			rec = baos.toByteArray();
		  			// A pair found in neither semi leaves every record unchanged.
		  			if ((teams[team1].trim().equals(results[0].trim()) && teams[team2].trim().equals(results[1].trim()))||(teams[team1].trim().equals(results[1].trim()) && teams[team2].trim().equals(results[0].trim())))
		  				CricketGame.resultStore.setRecord(3,rec, 0, rec.length);
		  			else if ((teams[team1].trim().equals(results[3].trim()) && teams[team2].trim().equals(results[4].trim()))||(teams[team1].trim().equals(results[4].trim()) && teams[team2].trim().equals(results[3].trim())))
			  			CricketGame.resultStore.setRecord(6,rec, 0, rec.length);
				  	baos.reset();			  		
					 }			
		} 	
		catch (Exception e) {
		e.printStackTrace();}	
		finally{
			try
			{
				CricketGame.resultStore.closeRecordStore();
		}
  			
		catch (RecordStoreNotOpenException e) {
  			
  			e.printStackTrace();
  			}
	catch (RecordStoreException e) {
	
		e.printStackTrace();
	}
	}
				
	}		

}
