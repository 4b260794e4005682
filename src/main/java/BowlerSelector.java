/*
 * Runs the bowling side's turn in a cricket match: it lists the eligible bowlers, takes the
 * player's choice or picks one at random, walks the player through setting a delivery, and plays a
 * short scene. buildMenu fills bowlerNames with name and type-code pairs using the same
 * eligibility test that drawSelecting uses to draw rows, so menu row i maps to pair i. onKey first
 * moves and confirms the menu cursor, setting the delivery difficulty from the type code. Once
 * selecting is false, successive keys set the line, the speed and the pointer, then copy them into
 * match.delivery and reset. draw plays either a running or a resting scene, advancing frame on
 * each call, and releases its images when frame runs out, while drawAimOverlay previews the chosen
 * values during aiming.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BowlerSelector
{
	public MatchCanvas match; 
	public GameCanvas canvas; 
	
	/**
	 * Loaded lazily by draw and dropped by releaseImages; stadiumImage being null is what makes
	 * draw load the images again.
	 */
	public Image stadiumImage = null;  
	public Image runnerImage = null; 
    public Image duckImage = null;
    public Image restImage = null;
	
	/**
	 * Step of the scene animation in draw; it indexes trajectoryTable in batting mode and the duck
	 * poses in rest mode. Setting it to -1 ends the scene on the next draw.
	 */
	public byte frame = 0; 	
	/**
	 * Set when a bowler is chosen; cleared once the scene animation has ended
	 */
	public boolean visible = true;  
	
	/**
     * Indicates if the player has to select the current bowler or not
     **/
	public boolean selecting = true;
	
 	/**
	 * Number of elements on the list
	 */
	public byte itemCount = 0;
	
  	/**
	 * Current Selected Index
	 */
	public byte selectedIndex = 0;
	
	/**
     * String code for representing type of bowler batsman is facing
     */
	public String selectedCode = null;

	/**
	 * List of the bowlers in the team. Names contained at even indices in the
	 * list, type codes at odd indices
	 */
	public Vector bowlerNames = null;

	/**
	 * Index of last selected player.
	 */
	public byte lastChosen = 0;

	/**
	 * Overs bowled by each bowler.
	 */
	public byte bowlerOvers[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	/** Runs conceded by each bowler. */
	public short bowlerRuns[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	/** Wickets taken by each bowler. */
	public byte bowlerWickets[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * Set by drawSelecting after the menu is painted and cleared when a bowler is confirmed in
	 * onKey.
	 */
	public boolean drawn = false;

  	/**
  	 * Paints the pitch and wickets, a tiled overlay, the fielding team name as header, a grey bar
  	 * on the selected row and one row per eligible player. Rows are 24 pixels apart, so for
  	 * selectedIndex 2 the bar starts at y 80 and that row's text at y 83.
  	 */
  	public final void drawSelecting(Graphics gameGraphics) // Draw Bowling Menu
	{ 
		// itemCount is recounted while drawing, so onKey wraps against the rows just drawn.
		itemCount = 0;
		gameGraphics.drawImage(match.pitchImage, 0, 0, 0);
		gameGraphics.drawImage(match.wicketsImage, (canvas.width - match.wicketsImage.getWidth()) / 2, 95 - match.wicketsImage.getHeight(), 0);
		
		// The overlay image is stamped every 4 pixels from the top down to screenHeight inclusive.
		for (int h = 0; h <= match.screenHeight; h += 4) 
		{
			gameGraphics.drawImage(match.pauseScreenImage, 0, h, 0);
		}
			
		if (canvas.game.battingFirst) 
		{
			canvas.textRenderer.drawText(gameGraphics, canvas.game.opponentName,0, 5, 1, 0, 0);
		} 
		else 
		{
			canvas.textRenderer.drawText(gameGraphics, canvas.game.teamName,0, 5, 1, 1, 1);
		}
	  
		gameGraphics.setColor(60, 50, 250);
		gameGraphics.drawLine(0, 22, 240, 22);
		gameGraphics.setColor(120, 120, 120);
		gameGraphics.fillRect(3, 32 + selectedIndex * 24, canvas.width, 17);

      	// Players are stored as name/code pairs, 11 of them, so entry steps by 2 over the 22
      	// slots. A player gets a row only if its trimmed code is one of the eight listed; codes 02
      	// and 03 get a row but no type label.
      	for (int entry = 0; entry < 11 * 2; entry += 2) 
		{
			// When match.battingFirst is false the rows come from teamPlayers, otherwise from
			// opponentPlayers.
			if (!match.battingFirst) 
			{
				if ((String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("2") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("22") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("222") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("02") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("03") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("12") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("122") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("1222"))) 
				{
					canvas.textRenderer.drawText(gameGraphics, (String) match.teamPlayers.elementAt(entry),5, 35 + itemCount * 24, 0, 0, 0);

					// Codes 2 and 12 show FASTER, 22 and 122 MEDIUM, 222 and 1222 SPINNER; the
					// label goes on the same line as the name, with x -2 and alignment 2.
					if (((String) match.teamPlayers.elementAt(entry + 1)).trim().equals("2") || ((String) match.teamPlayers.elementAt(entry + 1)).trim().equals("12")) 
					{
						canvas.textRenderer.drawText(gameGraphics, "FASTER", -2, 35 + itemCount * 24, 2, 0, 0);
					} 
					else if (((String) match.teamPlayers.elementAt(entry + 1)).trim().equals("22") || ((String) match.teamPlayers.elementAt(entry + 1)).trim().equals("122")) 
					{
						canvas.textRenderer.drawText(gameGraphics, "MEDIUM", -2, 35 + itemCount * 24, 2, 0, 0);
					} 
					else if (((String) match.teamPlayers.elementAt(entry + 1)).trim().equals("222") || ((String) match.teamPlayers.elementAt(entry + 1)).trim().equals("1222")) 
					{
						canvas.textRenderer.drawText(gameGraphics, "SPINNER", -2, 35 + itemCount * 24, 2, 0, 0);
					}
				  	
				   	itemCount++;
			  	}
			} 
			else 
			{
				if ((String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("2") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("22") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("222") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("02") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("03") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("12") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("122")  || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("1222"))) 
				{
					gameGraphics.setColor(240, 240, 240);
					canvas.textRenderer.drawText(gameGraphics, (String) match.opponentPlayers.elementAt(entry),5, 35 + itemCount * 24, 0, 0, 0);

					if (((String) match.opponentPlayers.elementAt(entry + 1)).trim().equals("2") || ((String) match.opponentPlayers.elementAt(entry + 1)).trim().equals("12")) 
					{
						canvas.textRenderer.drawText(gameGraphics, "FASTER", -2, 35 + itemCount * 24, 2, 0, 0);
					} 
					else if (((String) match.opponentPlayers.elementAt(entry + 1)).trim().equals("22") || ((String) match.opponentPlayers.elementAt(entry + 1)).trim().equals("122")) 
					{
						canvas.textRenderer.drawText(gameGraphics, "MEDIUM", -2, 35 + itemCount * 24, 2, 0, 0);
					} 
					else if (((String) match.opponentPlayers.elementAt(entry + 1)).trim().equals("222") || ((String) match.opponentPlayers.elementAt(entry + 1)).trim().equals("1222")) 
					{
						canvas.textRenderer.drawText(gameGraphics, "SPINNER", -2, 35 + itemCount * 24, 2, 0, 0);
					}
				
					itemCount++;
				}
			}
      	}

      	drawn = true;
  	}

  	// Handle key input for bowler selection and aiming
  	public final void onKey(int keyCode)
	{
    	// While selecting is true, keys move and confirm the menu cursor; afterwards they drive
    	// the aiming steps.
    	if (selecting)
		{
      		if (keyCode == -1)
			{ 
				// Stepping past either end wraps the index: below 0 goes to itemCount - 1, and
				// past the last row goes to 0. itemCount is whatever the last drawSelecting or
				// buildMenu counted.
				selectedIndex--;

				if (selectedIndex < 0)
					selectedIndex = (byte) (itemCount - 1);
			} 
			else if (keyCode == -2)
			{
				selectedIndex++;

				if (selectedIndex > (itemCount - 1))
					selectedIndex = 0;
        	} 
			else if ((keyCode == -5) || (keyCode == 54) || (keyCode == -5) || (keyCode == 5) )
			{
				// A bowler can be confirmed only if it differs from the last one chosen, except
				// before any over has been bowled; otherwise the key is ignored.
				if ((selectedIndex != lastChosen) || (match.delivery.oversBowled == 0))
				{
					bowlerNames.elementAt(selectedIndex * 2);
					selectedCode = (String)bowlerNames.elementAt(selectedIndex * 2 + 1);

					// Fast codes give difficulty 3, medium 2 and spin 1; codes 02 and 03 leave
					// difficulty as it was. draw and drawAimOverlay both read this value.
					if (selectedCode.trim().equals("2") || selectedCode.trim().equals("12"))
					{
						match.delivery.difficulty = 3;
	                }
		            else if(selectedCode.trim().equals("22") || selectedCode.trim().equals("122"))
					{
						match.delivery.difficulty = 2;
					}
		            else if(selectedCode.trim().equals("222") || selectedCode.trim().equals("1222"))
					{
						match.delivery.difficulty = 1;
		            }
	            	
					lastChosen = selectedIndex;
					
                    // With selecting false, later keys go to the aiming steps. frame 0 restarts
                    // the scene animation in draw.
                    visible = true;
                    match.ballBowled = true;
                    selecting = false;
                    pointerSet = true;
                    drawn = false;
										
					frame = 0;
                }
            }
    	} 
		else
		{
       		System.out.println(" Pointer X  "+pointerX+"   pointer Y   "+pointerY);
        	// The first key after a bowler is confirmed only switches inAim on and does nothing
        	// else.
        	if (!inAim)
			{
           		inAim = true;
        	} 
			else
			{
				// first set line
				if (!aimSet && (keyCode == Canvas.FIRE || keyCode == Canvas.KEY_NUM5))
				{
					// Steps run in a fixed order, each closed by FIRE or 5: aimSet closes the line
					// step, spinSet the speed step and speedSet the pointer step, and any key
					// after that commits.
					aimSet = true;
          		} 
				else if (!aimSet && keyCode != Canvas.FIRE && (keyCode != Canvas.KEY_NUM5) )
				{
          			// cycle line
		          	if (lineIndex < 1)
					{
		        		// Each non-fire key during the line step cycles lineIndex -1, 0, 1 and
		        		// back to -1.
		        		lineIndex++;
		          	} 
					else 
					{
		          		lineIndex = -1;
		          	}
		        } 
				else if (aimSet && !spinSet && (keyCode == Canvas.UP || keyCode == -1 || keyCode == Canvas.KEY_NUM2))
				{
					// speed
		    		if (speedLevel < 3)
					{
		    			// speedLevel stays within 1 to 3: up raises it to at most 3 and down,
		    			// below, lowers it to no less than 1.
		    			speedLevel++;
					}
				} 
				else if (aimSet && !spinSet && (keyCode == Canvas.DOWN || keyCode == -2 || keyCode == Canvas.KEY_NUM8))
				{
					
		    		if (speedLevel > 1)
					{
	  	            	speedLevel--;
					}
		        } 
				else if (aimSet && !spinSet && (keyCode == Canvas.FIRE || keyCode == Canvas.KEY_NUM5))
				{
					// set spin
					spinSet = true;
		        } 
				else if (spinSet && !speedSet && (keyCode == Canvas.UP || keyCode == -1 || keyCode == Canvas.KEY_NUM2))
				{
					// set Y
					if (pointerY > 115 && pointerY <= 145)
					{
					    // pointerY only takes 115 or 145: up from 145 gives 115, down from 115
					    // gives 145, and other presses change nothing.
					    pointerY -= 30;
				    }
		        } 
				else if (spinSet && !speedSet && (keyCode == Canvas.DOWN || keyCode == -2 || keyCode == Canvas.KEY_NUM8))
				{
					// set Y
					if (pointerY >= 115 && pointerY < 145)
					{
				    	pointerY += 30;
		            }
		        } 
				else if (spinSet && !speedSet && (keyCode == Canvas.LEFT || keyCode == Canvas.KEY_NUM4 || keyCode == -3))
				{
					// pointerX moves in 15-pixel steps between 90 and 150, so from 120 it can
					// reach 90, 105, 120, 135 and 150.
					if (pointerX > 90 && pointerX <= 150)
					{
				    	pointerX -= 15;
					}
		        } 
				else if (spinSet && !speedSet && (keyCode == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6 || keyCode == -4))
				{
					if (pointerX >= 90 && pointerX < 150)
					{
				    	pointerX += 15;
					}
		        }  
				else if (spinSet && !speedSet && (keyCode == Canvas.FIRE || keyCode == Canvas.KEY_NUM5))
				{
					speedSet = true;
		        } 
				else if (speedSet)
				{
					// Pointer x 105 or 135 means spin -1 or 1 with the aim centred at 120; other
					// positions aim at pointerX with spin left as it was. speed gets speedLevel
					// alone, without the difficulty term that drawAimOverlay adds.
					if (pointerX == 105)
					{
				    	match.delivery.spin = -1; match.delivery.aimX = 120;
					} else if (pointerX == 135)
					{
				    	match.delivery.spin = 1; match.delivery.aimX = 120;
					} else
					{
				    	match.delivery.aimX = pointerX;
					}
						
		            match.delivery.aimY = pointerY;
		            match.delivery.speed = speedLevel;
		            match.delivery.swing = lineIndex;
						
		            // Every aiming value goes back to its starting value so the next delivery
		            // begins at the line step; selecting stays false, and with inAim false the
		            // next key only re-enters aiming.
		            pointerSet = false;
		            aimSet = false;
			        speedSet = false;
			        spinSet = false;
			        speedLevel = 1;
			        lineIndex = -1;
					pointerX = 120;
					pointerY = 115;
			        inAim = false;
			    }
			}
     }
  }

	/**
	 * Fill the menu items vector with the bowlers in the team.
	 *
	 */
  	public final void buildMenu()
	{
		// Clearing first keeps pairs from an earlier build out of the list; itemCount ends equal
		// to the number of pairs added.
		itemCount = 0;
		bowlerNames.removeAllElements();
    	
		for (int entry = 0; entry < 11 * 2; entry += 2)
		{
			// The team choice and code filter match drawSelecting, so pair i here is the i-th row
			// drawn there.
			if (!match.battingFirst)
			{
				if ((String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("2") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("22") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("222") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("02") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("03") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("12") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("122") || String.valueOf(match.teamPlayers.elementAt(entry + 1)).trim().equals("1222")))
				{
					bowlerNames.addElement(match.teamPlayers.elementAt(entry));
					bowlerNames.addElement(match.teamPlayers.elementAt(entry + 1));
					itemCount++;
				}
            } 
			else 
			{
				if ((String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("2") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("22") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("222") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("02") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("03") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("12") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("122") || String.valueOf(match.opponentPlayers.elementAt(entry + 1)).trim().equals("1222")))
				{
                    bowlerNames.addElement(match.opponentPlayers.elementAt(entry));
					bowlerNames.addElement(match.opponentPlayers.elementAt(entry + 1));
                    itemCount++;
                }
			}
		}
	}

  	/**
	 * Selects a random player from menu items vector as selected. Updates the
	 * bowler selected.
	 */
  	public final void pickRandomBowler()
	{
    	match.delivery.touchedPad = false;

		Random random = new Random();

		byte pick;

		do 
		{
			// Math.abs of the remainder keeps pick in 0 to itemCount - 1: with itemCount 4,
			// nextInt -7 gives -7 % 4 = -3 and pick 3. itemCount must be at least 1, and at least
			// 2 once an over has been bowled, since then only an index other than lastChosen ends
			// the loop.
			pick = (byte) Math.abs(random.nextInt() % itemCount);
      	} 
		while ((pick == lastChosen) && (match.delivery.oversBowled != 0));

		// Both indices are updated so the menu cursor and the BOWLED BY caption in draw show the
		// picked bowler.
		lastChosen = pick;
		selectedIndex = pick;

		bowlerNames.elementAt(lastChosen * 2);
		selectedCode = (String)bowlerNames.elementAt(lastChosen * 2 + 1);

		// Same code-to-difficulty mapping as a confirmed choice in onKey.
		if (selectedCode.trim().equals("2") || selectedCode.trim().equals("12"))
		{
			match.delivery.difficulty = 3;
	    } 
		else if (selectedCode.trim().equals("22") || selectedCode.trim().equals("122"))
		{
			match.delivery.difficulty = 2;
		} 
		else if(selectedCode.trim().equals("222") || selectedCode.trim().equals("1222"))
		{
	    	match.delivery.difficulty = 1;
		}
	}
       
  	/**
  	 * Drops the four scene images so the next draw loads them again, asks for a collection, then
  	 * busy-waits 100 ms on the calling thread.
  	 */
  	public final void releaseImages()
	{
    	stadiumImage = null;
		runnerImage = null;
		restImage = null;
		duckImage = null;
       	
		System.gc();

		long time = System.currentTimeMillis();

		while ((System.currentTimeMillis() - time) < 100)
		{
		}
	}
	
	public final void draw(Graphics g)
	{	
		// Each call switches canvas input off.
		canvas.inputEnabled = false;

		// A null stadiumImage marks the images as not loaded, which holds on the first call and
		// after releaseImages; the umpire is set idle at the same time.
		if (stadiumImage == null)
		{
			match.umpire.idle = true;
			
			try
			{
				stadiumImage = Image.createImage("/e/running_stadium.png");
			} 
			catch (IOException exc)
			{
			}
			
			// Batting mode needs only the runner sprite sheet and rest mode only restImage, each
			// built by ImageAsset with the away or home colour set.
			if (battingMode)
			{
				runnerImage = new ImageAsset("/e/running.png",canvas.game.awayColors).toImage();
			} 
			else
			{
				restImage = new ImageAsset("/b/rest_mode.png",canvas.game.homeColors).toImage();
			}
		}

		// Initializing distance for the run scene after fetching delivery value
		if (frame == 0)
		{
			// Difficulty 1 starts the scene at frame 6 instead of 0; in batting mode that skips
			// the first six trajectoryTable rows, leaving 8 frames of running instead of 14.
			switch(match.delivery.difficulty)
			{
				case 3:
					frame = 0;
				break;	
				
				case 2:
					frame = 0;
				break;	
				
				case 1:
					frame = 6;
				break;		
			}	
		}

     	// The running scene plays only in batting mode while the batsman's shot type is
     	// BAT_WALKING; in batting mode with any other shot type nothing is drawn.
     	if (battingMode && (match.batsmanController.shotType == Batter.BAT_WALKING))
		{				
			// The scene ends once frame passes the last of the 14 rows or is set to -1. The images
			// are dropped, the ball position is reset and visible is cleared.
			if ((frame == -1) || (frame >= trajectoryTable.length))
			{
				releaseImages();

				match.delivery.posX = 60; 
				match.delivery.posY = 185;
				
				visible = false;
				frame = 0;
				canvas.frameDelay = 100;
			
				return;
			} 
			else
			{
				// The stadium is drawn twice side by side, shifted left by frame pixels, inside a
				// clip the size of one copy centred at the bottom of the screen, then framed by
				// two nested black rectangles.
				g.setClip(canvas.width / 2 - stadiumImage.getWidth() / 2, canvas.height - stadiumImage.getHeight(), stadiumImage.getWidth(), stadiumImage.getHeight());
				g.drawImage(stadiumImage, canvas.width / 2 + stadiumImage.getWidth() / 2 - frame, canvas.height - stadiumImage.getHeight(), 0);
				g.drawImage(stadiumImage, canvas.width / 2 - stadiumImage.getWidth() / 2 - frame, canvas.height - stadiumImage.getHeight(), 0);		
				g.setColor(0, 0, 0);
				g.drawRect(canvas.width / 2 - stadiumImage.getWidth() / 2, canvas.height - stadiumImage.getHeight(), stadiumImage.getWidth() - 1, stadiumImage.getHeight() - 1);
				g.drawRect(canvas.width / 2 - stadiumImage.getWidth() / 2 + 1, canvas.height - stadiumImage.getHeight() + 1, stadiumImage.getWidth() - 2, stadiumImage.getHeight() - 2);
			
				// Each trajectoryTable row is {sprite offset, screen x}. The clip is 64 pixels
				// wide at x + 20 and the sheet is drawn at x - offset + 20, so for frame 3, {192,
				// 40}, the clip starts at 60 and the sheet at -132, showing pixels 192 to 255 of
				// it.
				g.setClip(trajectoryTable[frame][1] + 20, canvas.height - stadiumImage.getHeight() + runnerImage.getHeight() / 2 - 20, 64, 83);
				g.drawImage(runnerImage, trajectoryTable[frame][1] - trajectoryTable[frame][0] + 20, canvas.height - stadiumImage.getHeight() + runnerImage.getHeight() / 2 - 20, 0);	
				// The clip is left on the lower half of the screen on return.
				g.setClip(0, canvas.height / 2, canvas.width, canvas.height / 2);
			
				frame++;
              
				return;
			}
      	}

		if (!battingMode)
		{
			// The rest scene ends at frame 8 or -1: the umpire is switched off, the images are
			// released and visible is cleared. Within this method frame only advances in the duck
			// animation, which stops at 4.
			if ((frame == -1) || (frame >= 8))
			{
				canvas.game.umpire.active = false;

				releaseImages();

				visible = false;

				frame = 0;
			
				return;
			}
			else
			{
				g.setClip(canvas.width / 2 - stadiumImage.getWidth() / 2, canvas.height - stadiumImage.getHeight(), stadiumImage.getWidth(), stadiumImage.getHeight());
			
				g.drawImage(stadiumImage, canvas.width / 2 - stadiumImage.getWidth() / 2, canvas.height - stadiumImage.getHeight(), 0);
              		
				// The overlay image is stamped at twelve 1-pixel steps down from the top of the
				// panel.
				for (int i = 0; i < 12; i++)
				{
					g.drawImage(canvas.game.pauseScreenImage, canvas.width / 2 - stadiumImage.getWidth() / 2, canvas.height - stadiumImage.getHeight() + i, 0);	
				}  
	            	
				g.setColor(0, 0, 0);
				g.drawRect(canvas.width / 2 - stadiumImage.getWidth() / 2, canvas.height - stadiumImage.getHeight(), stadiumImage.getWidth() - 1, stadiumImage.getHeight() - 1);
				g.drawRect(canvas.width / 2 - stadiumImage.getWidth() / 2 + 1, canvas.height - stadiumImage.getHeight() + 1, stadiumImage.getWidth() - 2, stadiumImage.getHeight() - 2);
			
				// restImage is clipped to the top 50 pixels of the panel, then the clip goes back
				// to the whole panel for the text.
				g.setClip(canvas.width / 2 - stadiumImage.getWidth() / 2, canvas.height - stadiumImage.getHeight(), stadiumImage.getWidth(), 50);
				g.drawImage(restImage, canvas.width / 2 - stadiumImage.getWidth() / 2 + 10, canvas.height - stadiumImage.getHeight() + 10, 0);	
				
				g.setClip(canvas.width / 2 - stadiumImage.getWidth() / 2, canvas.height - stadiumImage.getHeight(), stadiumImage.getWidth(), stadiumImage.getHeight());
		
				g.setColor(255, 255, 255);

				// The batsman line shows the name, then runs with balls in brackets, so 12 runs
				// from 9 balls reads 12(9) after the name.
				if (canvas.game.battingFirst)
				{ 
	        		if (match.runSlider.direction == 0) 
					{ 
						if (!match.delivery.landed) 
						{
		              		
							// Before the ball has landed, the shown runs include the current
							// ball's runs. Names sit at even indices, so the batsman index is doubled.
							canvas.textRenderer.drawText(g,canvas.game.teamPlayers.elementAt(canvas.game.batsmanController.lane * 2)+ " " + (canvas.game.delivery.batsmanRuns[canvas.game.batsmanController.lane] + match.delivery.runs) + "(" + canvas.game.delivery.batsmanBalls[canvas.game.batsmanController.lane] + ")",
							0, canvas.height - stadiumImage.getHeight() + 55, 1, 0, 0);

	    				} 
						else
						{
							canvas.textRenderer.drawText(g,canvas.game.teamPlayers.elementAt(canvas.game.batsmanController.lane * 2)+ " " + (canvas.game.delivery.batsmanRuns[canvas.game.batsmanController.lane]) + "(" + canvas.game.delivery.batsmanBalls[canvas.game.batsmanController.lane] + ")",0, canvas.height - stadiumImage.getHeight() + 55, 1, 0, 0);
						} 
					} 
					else
					{
						canvas.textRenderer.drawText(g,canvas.game.teamPlayers.elementAt(canvas.game.batsmanController.lane * 2)+ " " +(canvas.game.delivery.batsmanRuns[canvas.game.batsmanController.lane]) + "(" + canvas.game.delivery.batsmanBalls[canvas.game.batsmanController.lane] + ")",0, canvas.height - stadiumImage.getHeight() + 55, 1, 0, 0);
					}
					
		    
					// The second line names the last chosen bowler from the pair list, or reads
					// RUN OUT when the fielding popup reports one.
					if (!match.fieldingSide.popup.runOut)
					{
					   canvas.textRenderer.drawText(g,"BOWLED BY " + canvas.game.bowlerSelector.bowlerNames.elementAt(canvas.game.bowlerSelector.lastChosen * 2),0, canvas.height - stadiumImage.getHeight() + 70, 1, 0, 0);
					} 
					else
					{
						canvas.textRenderer.drawText(g,"RUN OUT",0, canvas.height - stadiumImage.getHeight() + 70, 1, 0, 0);
					}
		    	} 
				else 
				{
					if (match.runSlider.direction == 0) 
					{
						// On this side the current ball's runs are added whenever the run slider direction is 0,
						// whether or not the ball has landed.
						canvas.textRenderer.drawText(g,canvas.game.opponentPlayers.elementAt(canvas.game.batsmanController.lane * 2)+ " " +(canvas.game.delivery.batsmanRuns[canvas.game.batsmanController.lane] + match.delivery.runs) + "(" + canvas.game.delivery.batsmanBalls[canvas.game.batsmanController.lane] + ")",0, canvas.height - stadiumImage.getHeight() + 55, 1, 0, 0);
						
					} else 
					{
						canvas.textRenderer.drawText(g,canvas.game.opponentPlayers.elementAt(canvas.game.batsmanController.lane * 2)+ " " +(canvas.game.delivery.batsmanRuns[canvas.game.batsmanController.lane]) + "(" + canvas.game.delivery.batsmanBalls[canvas.game.batsmanController.lane] + ")",0, canvas.height - stadiumImage.getHeight() + 55, 1, 0, 0);
					}
											
					if (!match.fieldingSide.popup.runOut)
					{
						canvas.textRenderer.drawText(g,"BOWLED BY " + canvas.game.bowlerSelector.bowlerNames.elementAt(canvas.game.bowlerSelector.lastChosen * 2),0, canvas.height - stadiumImage.getHeight() + 70, 1, 0, 0);
					} else 
					{
						canvas.textRenderer.drawText(g,"RUN OUT",0, canvas.height - stadiumImage.getHeight() + 70, 1, 0, 0);
					}
		    	}
					
				g.setClip(0, 0, canvas.width, canvas.getHeight());
	    	
				// The duck animation plays only when the current batsman has no runs; its image is
				// loaded once and kept until releaseImages.
				if (match.delivery.batsmanRuns[match.batsmanController.lane] == 0)
				{
					if (duckImage == null)
					{
						try 
						{
			    			duckImage = Image.createImage("/duck2.png");
						} 
						catch (IOException exc)
						{
						}
					}
	     	
					short duckPoses[][] =
					{
						{0, 40}, {23, 40}, {46, 40}, {69, 40}
					};
				
					if (frame < duckPoses.length)
					{
						// frame runs from 0 to 3 here, and frame >> 1 uses pose 0 for frames 0 and
						// 1 and pose 1 for frames 2 and 3. Each pose is {sprite offset, screen x}:
						// for frame 3 the clip is at x 40 + 6 = 46 and shows the 23-pixel cell at
						// offset 23.
						g.setClip(duckPoses[frame >> 1][1] + 2 * frame, canvas.height - 25, 23, 19);
						g.drawImage(duckImage, duckPoses[frame >> 1][1] - duckPoses[frame >> 1][0] + 2 * frame, canvas.height - 25, 0);
					  
						if (frame == 1)
						{
							// The sound plays once, on frame 1 of the animation.
							canvas.soundManager.playSound("duck");
						}
					
						g.setClip(0, 0, canvas.width, canvas.height);
						frame++;
					}
				} 
				// The clip goes back to the full screen so later drawing is not cut to the panel.
				g.setClip(0, 0, canvas.width, canvas.height);
			}
		} // end if
	}
	
	/**
     * Drawing Aim graphic (Flight of line and panel for Speed, length and wide)
     */    
  	public final void drawAimOverlay(Graphics g)
	{
    	// Draws the base arrow, then the arrow for the current line: -1 left, 0 middle, 1 right.
    	g.drawImage(canvas.game.delivery.arrowImage, 10, 10, 0);
  
    	switch (lineIndex)
		{
			case -1: // Left line
				g.drawImage(canvas.game.delivery.arrowLeftImage, 12, 17, 0);
			break;
			case 0: // Mid Line
				g.drawImage(canvas.game.delivery.arrowMidImage, 12, 17, 0);
			break;
			case 1: // Right line
				g.drawImage(canvas.game.delivery.arrowRightImage, 12, 17, 0);
			break;
		}
		
	    if (aimSet)
		{
	    	g.setColor(0, 0, 0);
		    // The speed meter is a 17 by 49 box of three 16-pixel cells. The cases fall through,
		    // so level 3 fills the red, green and blue cells top to bottom, level 2 only the lower
		    // two and level 1 only the bottom one.
		    g.drawRect(7, 139, 17, 49);
				
		    switch (speedLevel)
			{
          	    case 3:
				    g.setColor(200, 0, 0);
					g.fillRect(8, 140, 16, 16);

				case 2:
					g.setColor(0, 200, 0);
		            g.fillRect(8, 156, 16, 16);

				case 1:
					g.setColor(0, 0, 200);
		            g.fillRect(8, 172, 16, 16);
    			break;
			}
	    } 
		
		// Once the speed step is closed, the pointer is turned into aim and spin on every call,
		// the same way as the commit in onKey, so the preview follows each pointer move.
		if (spinSet)
		{
			// set spin on ball
	      	if (pointerX == 105)
			{
            	match.delivery.spin = -1;
				match.delivery.aimX = 120;
            } else if (pointerX == 135)
			{
            	match.delivery.spin = 1;
				match.delivery.aimX = 120;
            } else
			{
            	match.delivery.aimX = pointerX;
            }
				
	        match.delivery.aimY = pointerY;
						
	        match.delivery.speed = speedLevel;
			// Here speed is speedLevel plus 2 for each difficulty step above 1: speedLevel 2 with
			// difficulty 3 gives 2 + 4 = 6.
			match.delivery.speed += (2 * (match.delivery.difficulty - 1));
	        match.delivery.swing = lineIndex;
			
			// setupDelivery and then simulateFlight run after these fields are set, and the marker
			// is drawn at the resulting pointX - 4, pointY.
			match.delivery.setupDelivery();

			match.delivery.simulateFlight();
			
	        g.drawImage(canvas.game.delivery.pointImage, match.delivery.pointX - 4, match.delivery.pointY, 0);
	    }
	}

	/**
	 * Set in the constructor; true plays the running scene in draw, false the rest scene.
	 */
	public boolean battingMode; 
	/**
	 * Set when a bowler is confirmed and cleared when the aimed delivery is committed.
	 */
	public boolean pointerSet = false; 
	public boolean aimSet = false;
  	public boolean speedSet = false;
  	public boolean spinSet = false;
  	public boolean inAim = false;
	/**
	 * Ranges from -1 to 1, cycled in onKey.
	 */
	public byte lineIndex = (byte) - 1; 
	/**
	 * Ranges from 1 to 3, kept in range by onKey and reset to 1 after each commit.
	 */
	public byte speedLevel = 1; 
	/**
	 * Aim pointer, starting at 120, 115; onKey keeps x in 90 to 150 in steps of 15 and y at 115 or
	 * 145.
	 */
	public short pointerX = 120;
  	public short pointerY = 115;
		
	/**
	 * Fourteen rows of {sprite offset, screen x} for the running scene: offsets cycle through six
	 * 64-pixel cells from 0 to 320 while x climbs from 0 to 110.
	 */
	public short[][] trajectoryTable = 
	{
		{0, 0},
		{64, 10},
		{128, 20},
		{192, 40},
		{256, 40},
		{320, 45},
		{0, 55},
		{64, 65},
		{128, 75},
		{192, 80},
		{256, 85},
		{320, 90},
		{0, 105},
		{64, 110}
	};
	
	/**
	 * match must already hold battingFirst and its player vectors, because buildMenu reads them
	 * here.
	 */
	public BowlerSelector(MatchCanvas m, GameCanvas c, boolean b)
	{
		match = m;
		canvas = c;
		battingMode = b;
		
		// bowlerNames must exist before buildMenu, which clears and refills it.
		bowlerNames = new Vector();	
		buildMenu();
	} 
		
}
