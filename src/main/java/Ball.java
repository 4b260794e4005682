/*
 * Simulates one cricket delivery: it sets the ball's speeds, moves it on each call to advance,
 * tests it against batting hit boxes, then settles the ball by updating ball, over, wicket and
 * bowler counts. prepareDelivery must run first; it resets the flags, picks a random delivery when
 * battingFirst is set, then calls setupDelivery to turn pace, line and spin into velocities and
 * simulateFlight to find the pitching point. advance reads the batsman's shot and animation frame
 * from game.batsmanController to decide hits. On a hit, or when the ball reaches the top of the
 * pitch, it writes back to shared game state such as outSoundPlayed, ballBowled, the umpire and
 * the bowler selector. replayFlight repeats a flight from the saved steps without hit tests, and
 * drawBall, paintShadow, drawScoreBar and drawAimPanel draw the current state.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class holds one delivery's position, velocities and hit state, plus the over and ball
 * counters. (60,185) is the release point, and drawBall hides the ball whenever posX is 60 or posY is
 * 185.
 */
public final class Ball
{
	/**
	 * ball2Image is drawn for an unstruck ball above the crease (posY 31..54) or near release
	 * (posY above 160), and ball1Image everywhere else, including every struck frame.
	 */
	public Image ball1Image;
	public Image ball2Image;
	public Image pointImage;
	/**
	 * arrowImage is the frame of the aim panel, and drawAimPanel draws one of the three arrow
	 * images inside it according to the sign of swing.
	 */
	public Image arrowImage;
	public Image arrowLeftImage;
	public Image arrowMidImage;
	public Image arrowRightImage;
	/**
	 * If loading fails, the constructor catches the exception, so this and any image after the
	 * failing one stay null.
	 */
	public Image shadowImage = null;
	/**
	 * The release point; drawBall and paintShadow test against 60 and 185 to decide whether the
	 * ball is visible.
	 */
	public int posX = 60;
	public int posY = 185;
	/**
	 * Pace; setupDelivery derives verticalSpeed from it, and advance adds it to every struck step.
	 */
	public byte speed;
	/**
	 * An unstruck ball moves up the screen by verticalSpeed + 1 per call; after a hit, posY grows
	 * by verticalSpeed + speed, so a negative value keeps the ball moving up.
	 */
	public byte verticalSpeed = 0;
	public byte horizontalSpeed = 0;
	/**
	 * Sideways step per call once the ball has passed the pitch row; prepareDelivery sets it to
	 * -1, 0 or 1 for a random delivery.
	 */
	public byte swing;
	/**
	 * Target of the delivery; aimY picks one of two bands (115..130 or 131..145), and aimX picks
	 * one of three columns in setupDelivery.
	 */
	public int aimX, aimY;
	
	/**
	 * Set when a hit box matches; it switches advance from the flight branch to the struck branch
	 * on the next call.
	 */
	public boolean struck = false;
	/**
	 * Set only by the edge boxes (the ones guarded by !struck), which flip the velocities instead
	 * of assigning new ones; a pending ball is not settled when it leaves the screen.
	 */
	public boolean pending = false;
	public boolean wide = false;
	public boolean initialised = false;
	public boolean shotPlayed = false;
	/**
	 * Chosen with about one chance in four on a front cover drive or a front defence; a caught
	 * ball stops being struck once it is between posY 31 and 44.
	 */
	public boolean caught = false;
	/**
	 * Set together with touchedPad when the unstruck ball crosses the box posX 113..127, posY
	 * 61..91.
	 */
	public boolean stumpsHit = false;
    /**
     * Cleared by setupDelivery while a delivery is in flight, and set again when advance or
     * replayFlight settles the ball at the top.
     */
    public boolean active = true;
	public boolean hit = false;
	public boolean dead = false, wicket = false, runTwo = false;
	
	/**
	 * Counts the boosted first steps after a played shot; prepareDelivery resets it to 0.
	 */
	public byte stepCount = 0;
	/**
	 * Copies of the delivery speeds that replayFlight moves by.
	 */
	public byte horizontalStep; 
	public byte verticalStep;
	
	/**
	 * -1 matches no case in advance, so no hit box is tested.
	 */
	public byte selectedShot = -1;
	
	/**
	 * Starts true so nothing is recorded before the first prepareDelivery; that call clears it,
	 * and advance then stores in recordedY the first posY past the pitch row.
	 */
	public boolean yRecorded = true;
	public int recordedY;
	
	/**
	 * Horizontal gap between ball and shadow; paintShadow shrinks it each frame, prepareDelivery
	 * resets it to 10 and replayFlight sets it to 15.
	 */
	public int shadowOffset = 10;
	
	/**
	 * Pitching point from simulateFlight; -20 keeps the marker off screen until then.
	 */
	public int pointX = -20, pointY = -20;
	
	/**
	 * Balls in the current over; it wraps to 0 when it reaches a multiple of 6, and oversBowled is
	 * increased at the same time.
	 */
	public byte ballsInOver = 0;
	public byte oversBowled = 0;
	public byte runs = 0;
	
	
	/**
	 * One entry per batsman in an eleven-player side, indexed by game.batsmanController.lane.
	 */
	public int[] batsmanRuns = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	public byte[] batsmanStates = {1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2};		
	public byte[] batsmanBalls = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * Starts true so drawScoreBar draws nothing until prepareDelivery clears it; it is set again
	 * at each over's end.
	 */
	public boolean overEnded = true;
	/**
	 * Set by the stumps box in advance or the pad box in replayFlight; when the ball settles it
	 * produces a wicket appeal.
	 */
	public boolean touchedPad = false;
	private Random random = null;
	
	/**
	 * Set while an edged ball is pending and cleared by every regular hit.
	 */
	public boolean landed = false;
	
	public MatchCanvas game;
	public GameCanvas canvas;
	
	/**
	 * prepareDelivery adds 2*(difficulty-1) to speed; for example a random speed 3 becomes 5 at
	 * difficulty 2.
	 */
	public byte difficulty = 0;
	
	/**
	 * setupDelivery scales it into horizontalSpeed and clears it, so a spin value affects one
	 * delivery only.
	 */
	public byte spin = 0;
	
	/**
	 * -1 means no result; otherwise the value is handed to game.fieldingSide.setAction when a hit
	 * ball leaves the screen.
	 */
	public byte pendingOutcome = -1;


	/**
	 * Keeps the match and canvas references that advance and the drawing methods read and write,
	 * then loads the images from the application resources.
	 */
	public Ball(MatchCanvas match, GameCanvas gameCanvas)
	{
		game = match;
		canvas = gameCanvas;
		try
		{
			ball1Image = Image.createImage("/ball1.png");
			ball2Image = Image.createImage("/ball2.png");
			pointImage = Image.createImage("/bowling_point.png");
			arrowImage = Image.createImage("/ball_arrow.png");
		    arrowLeftImage = Image.createImage("/ball_arrow1.png");
			arrowMidImage = Image.createImage("/ball_arrow2.png");
			arrowRightImage = Image.createImage("/ball_arrow3.png");
			shadowImage = Image.createImage("/shadow1.png");
			Image.createImage("/shadow2.png");
		}
		catch(Exception e)
		{
			System.out.println("Image Excp"+e);
		}
		// Created after the try block, so the random source exists even if an image fails to load.
		random = new Random();
	}

	
	
	public final void setupDelivery()
	{
        // Marks the delivery as in flight; advance or replayFlight sets it back when the ball
        // settles.
        active = false;
		 posX = 60;
         	 posY = 185;
         	 struck = false;
         	 // For example speed 1 gives 6 plus the extra 1, so 7, the same as speed 2.
         	 verticalSpeed = (byte)(speed+5);
         	 if(speed == 1)
         	 {
         	 	verticalSpeed += 1;
         	 }
         	
         // sideways drift depends on pitch length, line and pace
         if(aimY >= 115 && aimY <= 130)
     	{
     		// The wider the aim from posX 90, the larger the drift; if aimY or aimX is outside
     		// every band, or speed has no listed value, horizontalSpeed keeps its previous value.
     		if(aimX >= 90 && aimX <= 107)
     		{
     			if(speed == 5 || speed == 6 || speed == 7)
     			{
     				horizontalSpeed = 6;
     			}
     			else	if(speed == 3 || speed == 4)
	     			{
	     				horizontalSpeed = 5;
	     			}
     			else if(speed == 1 || speed == 2)
     				{
     					horizontalSpeed = 3;
     				}
     		}
     		else if(aimX >= 108 && aimX <= 128)
     		{
     			if(speed == 5 || speed == 6 || speed == 7)
     				{
     					horizontalSpeed = 11;
     				}
     			else 	if(speed == 3 || speed == 4)
	     			{
	     				horizontalSpeed = 8;
	     			}
     			else if(speed == 1 || speed == 2)
     					{
     						horizontalSpeed = 6;
     					}	
     		}
     		else if(aimX >= 129 && aimX <= 150)
     		{
     			if(speed == 6 || speed == 7)
     			{
     				horizontalSpeed = 16;
     			}
     			else 	if(speed == 4 || speed == 5)
     			{
     				horizontalSpeed = 13;
     			}
     			else if(speed == 1 || speed == 2 || speed == 3)
     				{
     					horizontalSpeed = 10;
     				}
     		}
     	}
     	else if(aimY >= 131 && aimY <= 145)
     	{
     		if(aimX >= 90 && aimX <= 107)
     		{
     			if(speed == 6 || speed == 7)
     			{
     				horizontalSpeed = 7;
     			}
     			else 	if(speed == 4 || speed == 5)
     			{
     				horizontalSpeed = 6;
     			}
     			else 
     				if(speed == 1 || speed == 2 || speed == 3)
     					{
     						horizontalSpeed = 5;
     					}
     		}
     		else if(aimX >= 108 && aimX <= 128)
     		{
     			if(speed == 6 || speed == 7)
     			{
     				horizontalSpeed = 13;
     			}
     			else 	if(speed == 4 || speed == 5)
     			{
     				horizontalSpeed = 11;
     			}
     			else if(speed == 1 || speed == 2 || speed == 3)
     				{
     					horizontalSpeed = 9;
     				}
     		}
     		else if(aimX >= 129 && aimX <= 150)
     		{
     			if(speed == 6 || speed == 7)
     			{
     				horizontalSpeed = 19;
     			}
     			else 	if(speed == 3 || speed == 4 || speed == 5)
     			{
     				horizontalSpeed = 14;
     			}
     			else 
     				if(speed == 1 || speed == 2)
     					{
     						horizontalSpeed = 11;
     					}
     		}	
     	}
     	
     	// Spin is scaled by pace: speed 3 with spin 1 adds 4, while speed 6 with spin 1 adds 2.
     	if(speed < 5)
     	{
     		horizontalSpeed += spin*(speed+1);
     	}
     	else
     	{
     		horizontalSpeed += spin*(speed-4);
     	}
     	// Cleared here so the next delivery starts without spin.
     	spin = 0;
     	
         // These copies are kept because advance overwrites the speeds on a hit, while
         // replayFlight moves by these.
         horizontalStep = horizontalSpeed;
         verticalStep = verticalSpeed;
	}
	
	
	
	
    /**
     * Moves the ball one step; the hit tests run only while a shot is set, the struck branch moves
     * a hit ball outward and settles it off screen, and the other branch runs when struck is
     * false, flying the ball up the pitch or settling it at the top.
     */
    public final void advance() 
   { 	  
    	// Input is re-enabled on every frame in which the umpire is inactive.
    	if(!canvas.game.umpire.active)
    		canvas.inputEnabled = true;


    			// Each case tests only the boxes for the shot in selectedShot, and each box also
    			// needs the batsman's animation frame to be in a given range.
    			if(game.batsmanController.shotSet)
    			{
	    			// Each case is a position box plus a range of batsman animation frames. A hit
	    			// sets new velocities, and pendingOutcome is only written when
	    			// fieldingSide.currentAction is -1.
	    			switch (selectedShot)
	    			{
	    				case Batter.BAT_COVERDRIVE:    				
		    				if (posX >= 90 && posX <= 116) 
			                {
		
			                	// The front box lies inside the posX 90..116 column and needs
			                	// animation frame 4 or 5.
			                	if (posY >= 63 && posY <= 74 && posX > (105) && posX < (116)
			                			&& game.batsmanController.frame >= 4 && game.batsmanController.frame <= 5)
			                	{//front
			                	 	struck = true;
		   							
		   							pending = false;
		   							landed = false;
		   							verticalSpeed =-10;
		                			// nextLong() % 4 gives -3..3, so the absolute value 3 comes
		                			// from both -3 and 3, about one draw in four.
		                			if (Math.abs(random.nextLong() % 4) == 3) 
					                {
		                				horizontalSpeed = -1;
							            caught = true;
							        }
							        else 
									{
										
		                				horizontalSpeed = -5;
										caught = false;
				    					shotPlayed = true;
				    					if(game.fieldingSide.currentAction == -1)
				    						pendingOutcome = 1;
		                			}
			                	}
			                	else if (posY >= 64 && posY <= 73 && posX <111 && game.batsmanController.frame>=4  && game.batsmanController.frame <= 5 )
			                	{//B_HANDLED
			                		horizontalSpeed=-13; 
			                		verticalSpeed=-7;  
			                		struck = true;
   								
   									pending = false;
   									landed = false;
			                		shotPlayed = true;
			                		if(game.fieldingSide.currentAction == -1)
			                			pendingOutcome = 1;
			                		
			                	}	    	
			                	else if (posY >74 && posY <82  && game.batsmanController.frame >=4 && game.batsmanController.frame <= 5)
			                	{//B_HANDLED
			                		horizontalSpeed=-12; 
			                		verticalSpeed=20; 
			                		shotPlayed = true;
			                		struck = true;
   								
   									pending = false;
   									landed = false;
			                		if(game.fieldingSide.currentAction == -1)
			                			pendingOutcome = 2;
			                		
			                	}
			                	
			                }
				                            	
		              else if (posX >= 125 && posX < 140 && posY >= 80 && posY < 110 && game.batsmanController.frame >= 4 && game.batsmanController.frame <= 5)
		              { //L F LEG MF
		            	  horizontalSpeed = -5;
		            	  verticalSpeed = 5;
		            	  struck = true;
   								
   						  pending = false;
   						  landed = false;
		            	  if(game.fieldingSide.currentAction == -1)
                			pendingOutcome = 2;
		            	  
		              }
			                
			              else if (posX >= 91 && posX < 99 &&  (posY > 59 && posY < 80))
			              {
			                // An edge in this column: velocities are flipped at the first matching
			                // frame, and struck is set for any frame from 3 to 6.
			                if (game.batsmanController.frame > 2 && game.batsmanController.frame<=6)
			                {
			              		// The !struck guard means the flip happens once; for
			              		// horizontalSpeed 6, verticalSpeed 8 and swing -1 it gives -7 and
			              		// -9.
			              		if(!struck)
			              		{
			              			if(swing < 0)
				              			horizontalSpeed = (byte)(-horizontalSpeed + swing);
				              		else
				              			horizontalSpeed = (byte)(horizontalSpeed + swing);
				              			
				              		verticalSpeed = (byte)(-verticalSpeed + swing);
				              		pending = true;
				              		// Marks the bowling animation as finished so the ball runs on
				              		// as an edge.
				              		game.bowlerAnimator.finished = true;
				              		
			              		}
	              				struck = true;
			                }
			       	      }
		               break;
	        		case Batter.BAT_ONDRIVE:
		                // Very large speeds such as 50 carry the ball off screen within a few
		                // calls, ending the delivery quickly.
		                if (posY >= 80 && posY <= 100 && posX >= 112 && posX <= 125) //lofted
		                {
		                  if (game.batsmanController.frame > 2 && game.batsmanController.frame <= 4)
		                  {
		                    verticalSpeed = 30;
		                    horizontalSpeed = 50;
		                    shotPlayed = true;
		                    struck = true;
   								
   							pending = false;
   							landed = false;
		                   if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 4;
		                  }
		                }
		                else if (posX >= 125 && posX <= 140 && posY >= 82 && posY <= 98)//sweep
		                {
		                  if (game.batsmanController.frame >= 4 && game.batsmanController.frame <= 5)
		                  {
		                    verticalSpeed = 50;
		                    horizontalSpeed = 65;
		                    shotPlayed = true;
		                    struck = true;
   							
   							pending = false;
   							landed = false;
		                   if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 4;
		                  }
		                }
		                else if (posY >= 77 && posY < 108 && posX >= 133 && posX < 147 
		                		&& game.batsmanController.frame > 1 &&  game.batsmanController.frame <= 6)
		                {
		               		// Same edge handling as the cover drive: velocities flipped once,
		               		// struck set on every matching frame.
		               		if(!struck)
		              		{
		              			if(swing < 0)
		              			horizontalSpeed = (byte)(-horizontalSpeed + swing);
		              			else
		              			horizontalSpeed = (byte)(horizontalSpeed + swing);
		              			verticalSpeed = (byte)(-verticalSpeed + swing);
		              			pending = true;
				              	game.bowlerAnimator.finished = true;
		              		}
	              			struck = true;
		                }
		                	
		               break;
	        
	        		case Batter.BAT_OFFSQUARE:
		                if (posX >= 106 && posX <= 120)//cut
		                { 
		                  	if(posY > 78 && posY <= 78 && game.batsmanController.frame >= 1 && game.batsmanController.frame <= 4)
		                  	{
		                		verticalSpeed=20; 
		                   		horizontalSpeed=-20;
		                    	struck = true;
		                    	shotPlayed = true;
   								
   								pending = false;
   								landed = false;
		                    	
		                    	if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 2;
		                  	}
		                  	else if(posY >= 79 && posY <100 && game.batsmanController.frame >=2 && game.batsmanController.frame <5)
		                  	{
		                    	verticalSpeed = 15;
		                    	horizontalSpeed = -20;
		                  		struck = true;
		                    	pending = false;
		                    	shotPlayed = true;
   								
   								landed = false;
		                    	
		                    	if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 2;
		                  	}
		                }             
		                else if (posX >= 94 && posX <= 112) //pull
		                {
                			// Pull box: posX 94..112, posY 64..90 and animation frames 2..5.
                			if(posY > 63 && posY < 91 && game.batsmanController.frame >= 2 && game.batsmanController.frame <=5)
                			{
                				verticalSpeed=-5; 
                   				horizontalSpeed=-12;  
                    			struck = true;
                    			shotPlayed = true;
                    			System.out.println("T_OFF3");
   								
   								pending = false;
   								landed = false;
		                    	
		                    	if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 1;
                			}
		                }
		                else if (posX >= 121 && posX <= 135 && posY>=83 && posY <=107 &&
		                		game.batsmanController.frame >= 2 && game.batsmanController.frame < 7)//lofted
		                {
		                	// Edge of the lofted off-side box, with the velocities flipped once.
		                	if(!struck)
		              		{
		              			if(swing < 0)
		              			horizontalSpeed = (byte)(-horizontalSpeed + swing);
		              			else
		              				horizontalSpeed = (byte)(horizontalSpeed + swing);
		              			verticalSpeed = (byte)(-verticalSpeed + swing);
		              			pending = true;
				              	game.bowlerAnimator.finished = true;
		              		}
	              			struck = true;
		                }
		             
		               break;
	        
		              case Batter.BAT_PULL:
		                if (posY >= 64 && posY <=83)
		                {
		                  if (posX >= 106 && posX <=117 && game.batsmanController.frame > 2 && game.batsmanController.frame < 5)//defence
		                  {
		                    verticalSpeed = 10;
		                    horizontalSpeed = 65;
		                    struck = true;
   								
   							pending = false;
   							landed = false;
		                    if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 3;
		                  }
		                  else if(posX >= 110 && posX <=128 && game.batsmanController.frame >= 5 && game.batsmanController.frame < 7)//drive
		                  {
		                    verticalSpeed = 20;
		                    horizontalSpeed = 55;
		                    struck = true;
   								
   							pending = false;
   							landed = false;
		                    if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 4;
		                  }
		                }
		                // This test is a separate if, so it runs after the boxes above; if one of
		                // them set struck this call, the guard leaves their velocities alone.
		                if ((posX >= 128 && posX <= 145 && posY>73 && posY <106) || 
		                		(posX >= 112 && posX <= 128 && posY>64 && posY <110) ||
		                		(posX >= 130 && posX <= 147 && posY>65 && posY <91))//cut
		                {
		                	if(!struck)
		              		{
		              			if(swing < 0)
		              			horizontalSpeed = (byte)(-horizontalSpeed + swing);
		              			else
		              				horizontalSpeed = (byte)(horizontalSpeed + swing);
		              			verticalSpeed = (byte)(-verticalSpeed + swing);
		              			pending = true;
				              	game.bowlerAnimator.finished = true;
		              		}
	              			struck = true;
		                }
		                
		              break;
	        
		              case Batter.BAT_STRAIGHTDRIVE:
		                if (posY >= 87 && posY < 100)
		                {
		                  if (posX >= 108 && posX < 128 &&
		                		  game.batsmanController.frame >= 2 && game.batsmanController.frame < 4)//pull
		                  {
		                    verticalSpeed = 20;
		                    horizontalSpeed = -40;
		                    struck = true;
   								
   							pending = false;
   							landed = false;
   							shotPlayed = true;
		                    if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 8;
		                  }
		                }
		                else if (posY >= 100 && posY < 120 && 
		                		posX >= 108 && posX < 131&&
		                		game.batsmanController.frame >= 2 && game.batsmanController.frame < 4)//lofted
		                {
		                  verticalSpeed = 20;
		                  horizontalSpeed = -25;
		                  struck = true;
   								
   						  pending = false;
   						  landed = false;
   						  shotPlayed = true;
		                 if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 2;
		                }
		
		                // Also a separate if; the !struck guard keeps any velocities set by the
		                // drives above.
		                if (posX >= 128 && posX <= 140 && posY>86 && posY <118 
		                	&& game.batsmanController.frame >= 2 && game.batsmanController.frame < 6)//sweep
		                {
		                	if(!struck)
		              		{
		              			if(swing < 0)
		              			horizontalSpeed = (byte)(-horizontalSpeed + swing);
		              			else
		              			horizontalSpeed = (byte)(horizontalSpeed + swing);
		              			verticalSpeed = (byte)(-verticalSpeed + swing);
		              			pending = true;
				              	game.bowlerAnimator.finished = true;
		              		}
	              			struck = true;
		                }
		               break;
	        
		              case Batter.BAT_DEFEND:
		                // The defence column posX 112..117 has two rows: a front block that may be
		                // caught and a lower row that sends the ball upward.
		                if (posX > 111 && posX < 118 && game.batsmanController.frame > 2 && game.batsmanController.frame < 5)
		                {
		                  if (posY >= 66 && posY <= 83)//front
		                  {
		                	  verticalSpeed = -11;
		                  	
		                	  struck = true;
   								
   							  pending = false;
   							  landed = false;
   							  
		                    if (Math.abs(random.nextLong() % 4) == 3) 
		                    {
		                    	horizontalSpeed = -1;
					            caught = true;
					        } 
		                    else
		                    {
	                            caught = false;
	                            caught = false;

                            if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 8;

                            horizontalSpeed = -5;
		                    }
	
		                  }
		                    else if (posY >= 84 && posY <= 91)
		                    {
			                  verticalSpeed = -14;
			                  horizontalSpeed = -4;
			                  struck = true;
   								
   							  pending = false;
   							  landed = false;
		                      if(game.fieldingSide.currentAction == -1)
		              			pendingOutcome = 6;
		                    }
		                }
		
		                else if (posX >= 118 && posX < 128 && posY >= 70 && posY <= 92 
		                		&& game.batsmanController.frame > 2 && game.batsmanController.frame < 6)//drive straight
		                {
		                  verticalSpeed = 20;
		                  horizontalSpeed = 7;
		                  struck = true;
   								
   							pending = false;
   							landed = false;
		                   if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 9;
		                }
		
		                else if (posX >= 111 && posX < 130 && posY >= 47 && posY <= 74 
		                		&& game.batsmanController.frame > 2 && game.batsmanController.frame < 7)//cover
		                {
		                  verticalSpeed = 8;
		                  horizontalSpeed = 5;
		                  struck = true;
   								
   							pending = false;
   							landed = false;
		                   if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 9;
		                }
		                else if (posX >= 126 && posX <= 139 && (posY>73 && posY <99)
		                		&& game.batsmanController.frame >= 2 && game.batsmanController.frame < 7)//sweep
		                {
		                	if(!struck)
		              		{
		              			if(swing < 0)
		              			horizontalSpeed = (byte)(-horizontalSpeed + swing);
		              			else
		              				horizontalSpeed = (byte)(horizontalSpeed + swing);
		              			
		              			verticalSpeed = (byte)(-verticalSpeed + swing);
		              			pending = true;
				              	game.bowlerAnimator.finished = true;
		              		}
	              			struck = true;
		                }
		                
		                	
		                break;
		              case Batter.BAT_FLICK:
		                // The first flick group uses animation frames 1..3 and the second group
		                // frames 4..6.
		                if (posX >= 111 && posX <= 126 && game.batsmanController.frame >= 1 && game.batsmanController.frame < 4)
		                {
		                  if (posY > 78 && posY < 93)
		                  {
		                    verticalSpeed = 5;
		                    horizontalSpeed = 25;
		                    struck = true;
   								
   							pending = false;
   							landed = false;
                      	    if(game.fieldingSide.currentAction == -1)
                			pendingOutcome = 3;
		                  }
		                else if(posY >= 93 && posY < 110)
		                	{
		                		verticalSpeed=8; 
		                   		horizontalSpeed=30;  
		                    	struck = true;
   								
   								pending = false;
   								landed = false;
		                    	
		                    	 if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 3;
		                	}
		                }
		                if (game.batsmanController.frame >3 && game.batsmanController.frame < 7)
		                {
		                	if (posX >= 117 && posX <= 130 && posY > 70 && posY < 91)
		                	{
		                		verticalSpeed = 15;
		                    	horizontalSpeed = 25;
		                    	shotPlayed = true;
		                    	struck = true;
   								
   								pending = false;
   								landed = false;
		                   
		                    if(game.fieldingSide.currentAction == -1)
		                			pendingOutcome = 3;
		                	}
		                	
		                	// Direction follows swing: a ball moving left goes up and to the left
		                	// with outcome 8, otherwise up and right with outcome 3.
		                	if (posX >= 110 && posX <= 116 && posY>75 && posY <90)
			                {
			                	
		                		if(swing < 0)
		                		{
		                			verticalSpeed = 10;
		                			horizontalSpeed = -15;
		                			if(game.fieldingSide.currentAction == -1)
		                				pendingOutcome = 8;
		                		}
		                		else
		                		{
		                			verticalSpeed=20; 
			                   		horizontalSpeed=10; 
			                   		 if(game.fieldingSide.currentAction == -1)
				                			pendingOutcome = 3; 
		                		}
		                		struck = true;
								pending = false;
   								landed = false;
			                  
			                }
		                }
		
		                // Edge box for the flick, with the velocities flipped once.
		                if (posX >= 124 && posX <= 136 && posY>79 && posY <100)
		                {
		              		if(!struck)
		              		{
		              			if(swing < 0)
		              			horizontalSpeed = (byte)(-horizontalSpeed + swing);
		              			else
		              				horizontalSpeed = (byte)(horizontalSpeed + swing);
		              			
		              			verticalSpeed = (byte)(-verticalSpeed + swing);
		              			pending = true;
				              	game.bowlerAnimator.finished = true;
		              		}
	              			struck = true;
		                }
		              	
		                break;
		            default:
		            	
	    			}
	    		// An edged ball lands at once; the outcome is 6 for a negative swing and 5
	    		// otherwise, if fielding is idle.
	    		if(pending)
	    		{
	    			landed = true;
	    			if(swing < 0)
	    			{
	    				if(game.fieldingSide.currentAction == -1)
	    					pendingOutcome = 6;
	    			}
	    			else
	    			{
	    				if(game.fieldingSide.currentAction == -1)
	    					pendingOutcome = 5;
	    			}
	    		}
	    		if(pending )
	    		{
	    			// An edge stays pending only when the pitching point lies in pointX 110..130;
	    			// otherwise it is released and CricketView.animating is cleared.
	    			if(pointX > 109 && pointX < 131)
	    			{
	    				
	    			}
	    			else
	    			{
	    				pending =false;
	    				CricketView.animating = false;
	    			}
	    		}
    		}
    	
    	if (struck) 
        {
    	
    		// outSoundPlayed is shared with the game and cleared when the ball settles, so the hit
    		// sound plays once per delivery.
    		if(!game.outSoundPlayed)
    		{
    			canvas.soundManager.playSound("hit");
    			game.outSoundPlayed = true;
    		}
    		
    		if(wide)
    		{
	    		wide = false;
	    	}
         
          	// Clearing struck here sends the next call into the flight branch, where caught
          	// settles the ball and leads to a wicket.
          	if(caught)
          	{
	          	if(posY < 45 && posY > 30)
	          	{
            		struck = false;
	          		
	          	}
	        }
           	
           	// A shot played backwards gets three boosted steps; with horizontalSpeed -5 and
           	// verticalSpeed -10 the moves are (-23,-34), (-17,-26), then (-11,-18).
           	if(shotPlayed && stepCount < 3 && horizontalSpeed < 0)
           	{
           		posX += horizontalSpeed-(6*(3-stepCount));
           		posY += (verticalSpeed-(8*(3-stepCount)));
           		
           		stepCount++;
           	}
           	
           	else if (shotPlayed && stepCount < 2 && horizontalSpeed >= 0)
           	{
           		posX += horizontalSpeed+(10*(3-stepCount));
           		posY += (verticalSpeed-(12*(3-stepCount)));
           		
           		stepCount++;
           	}
           	
           	else
           	{
           		// After the boost, pace is added in the direction of travel, so faster deliveries
           		// leave the screen sooner.
           		if(horizontalSpeed<0)
           		posX += (horizontalSpeed - speed);
           		else
           			posX += (horizontalSpeed + speed);

	          	posY += verticalSpeed + speed;
	      	}
           	// setShot(BAT_WALKING) is called on every frame the ball is off screen.
           	if (posX <= 0 || posX >= game.screenWidth || posY >= game.screenHeight || posY <= 0) 
           	{
                game.batsmanController.setShot(Batter.BAT_WALKING);
           	}
        
	        // A ball that is off screen and not pending ends the delivery, and its outcome goes to
	        // the fielders.
	        if ((posX <= 0 || posX >= game.screenWidth || posY >= game.screenHeight || posY <= 0) && !pending)
	        {
              if(pendingOutcome != -1)         		
              	game.fieldingSide.setAction(pendingOutcome);
              // Reset so a later delivery does not reuse this outcome.
              pendingOutcome = -1;

              game.fieldViewOpen = true;
              game.runnerStep = 1;
              // Counts the ball; at a multiple of 6, for example ballsInOver going from 5 to 6,
              // the over is credited to the bowler and selecting starts the choice of the next
              // bowler.
              ballsInOver++;
              batsmanBalls[game.batsmanController.lane]++;
              game.keeper.frame = 0;
              
              if(ballsInOver % 6 == 0)
       		{
       			
       				oversBowled++;
	       			ballsInOver = 0;
	       			overEnded = true;
	       			game.bowlerSelector.bowlerOvers[game.bowlerSelector.lastChosen]++;
	
	
	       			game.bowlerSelector.selecting = true;
	       			game.bowlerSelector.drawn = false;
	       		
	       		
       		}
       		
              // Back at the release point, where drawBall hides the ball.
              posY = 185;
              posX = 60;
              game.outSoundPlayed = false;
              game.ballBowled = false;
              game.outSoundPlayed = false;
              game.bowlerAnimator.finished = false;
              touchedPad = false;
              struck = false;
	          }
	        }
    
    
    else 
    	if (!game.batsmanController.shotSet || !struck) 
    {
      // Settlement: the ball passed posY 30 at the top, or a catch was marked.
      if ((posY < 30) ||  caught || struck)
      {        
        posX = 60;
        posY = 185;
        
        
        game.runnerStep = 1;
        
        
        // A wide updates bowlerRuns instead of batsmanBalls. It is also left out of
        // the ball count below.
        if(wide)
       	{
			game.umpire.setState((byte) 2);
       		game.bowlerSelector.bowlerRuns[game.bowlerSelector.lastChosen]++;
       		
       	}
        
        else 
        	batsmanBalls[game.batsmanController.lane]++;
              
        
        // A pad touch or a catch becomes a wicket only when umpire.frameIndex is -1, so the wicket
        // is counted once.
        if(touchedPad || caught)
        {
        	if(game.umpire.frameIndex == -1)
       		{
       			game.umpire.setState((byte) 1);
       			game.bowlerSelector.bowlerWickets[game.bowlerSelector.lastChosen]++;
       		}
       		
        }
        
       // Wides, and balls bowled while a bowler is being chosen, do not advance the over.
       if(!wide && !game.bowlerSelector.selecting)
       {
       		ballsInOver++;
       		
       		if(ballsInOver % 6 == 0)
       		{
       			
       			oversBowled++;
       			ballsInOver = 0;
       			overEnded = true;
       			game.bowlerSelector.bowlerOvers[game.bowlerSelector.lastChosen]++;
       			// At the end of an over, resolveHit is called unless the last ball touched the
       			// pad.
       			if(!touchedPad)
       			{
       				game.batsmanController.resolveHit();
       				
       			}
   
       		
       			game.bowlerSelector.selecting = true;
       			game.bowlerSelector.drawn = false;
       			wide = false;
       		}
       }
     game.bowlerAnimator.finished = false;
     
      // When the side is not batting first, the bowler selector pointer is set ready for the next
      // delivery.
      if(!game.battingFirst)
      {
        				
         game.bowlerSelector.pointerSet = true;
      }
     
       game.ballBowled = false;
       game.outSoundPlayed = false;
       // active lets the caller start the next delivery.
       active = true;
       
      } 
      
      else if (posY >= 30 && caught == false && !struck) { 

        // wide is set when the ball is at posY 42..58 and wide of posX 87..140.
        if (posY >= 42 && posY <= 58 && (posX < 87 || posX > 140)) {
          wide = true;
        } 
 
        // The stumps box: an unstruck ball here counts as touching the pad, and a later settlement
        // turns that into a wicket appeal.
        if (posY > 60 && posY < 92 && posX > 112 && posX < 128 && !struck) {
          stumpsHit = true;
          touchedPad = true;
          
          if(!canvas.game.outSoundPlayed)
          {
          		canvas.soundManager.playSound("hit");
        		canvas.game.outSoundPlayed = true;
          }
          
        }
  
    
        // First band: the ball drifts by horizontalSpeed until it crosses posY 120, then moves by
        // swing.
        if (aimY >= 115 && aimY <= 130) {
   
            // the bowling side picks a shot once the ball reaches the pitching point
            if (speed==7
            		? posY <= (pointY+4*(speed-3)+13) && posY > (pointY+4*(speed-3)-1) && !game.battingFirst
            		: speed	>2
            		? posY <= (pointY+2*(speed-3)+13) && posY > (pointY+2*(speed-3)-1) && !game.battingFirst
            		: (posY <= (pointY+3*(speed-3)) && posY >= (pointY+3*(speed-3)-11) && pointX < 120 && !game.battingFirst)
            		|| (posY <= pointY && posY >= pointY-12 && !game.battingFirst)
            		)
           {
             game.batsmanController.chooseShot();
           }
      
          // These steps match simulateFlight, so the pitching point drawn by drawAimPanel is where
          // the drift turns into swing.
          if(posY >= 120)
           {
           		posX += horizontalSpeed;
           }
           else
           {
           	 // recordedY is the first row past the pitch; paintShadow uses it to tell before-pitch
           	 // from after-pitch frames.
           	 if(!yRecorded)
           	 {
           	 	recordedY=posY; 
           	 	yRecorded = true;
           	 }
           	
           	 posX += swing;
           }
           	
          
        }

        if (aimY >= 131 && aimY <= 145) {
        
          // Second band window: for speed 7 it is pointY+4..pointY+15; for other speeds it is
          // pointY-10+2*(speed-5)..pointY+1+2*(speed-5), so speed 5 gives pointY-10..pointY+1.
          if (speed==7
           ? posY <= (pointY+15) && posY >= (pointY+4) && !game.battingFirst
           : posY <= (pointY+2*(speed-7)+5) && posY >= (pointY-6+2*(speed-7)) && !game.battingFirst) 
          {
             game.batsmanController.chooseShot();
             
          }
      
    	  // The second band pitches at row 135 instead of 120.
    	  if(posY >= 135)
          {
          		posX += horizontalSpeed;
          }
          else
          {
          	 if(!yRecorded)
          	 {
          	 	recordedY=posY; 
          	 	yRecorded = true;
          	 }
          	 posX += swing;
          }

        }
       
       
        // The same step as the simulateFlight loop, so both visit the same rows.
        posY -=  (verticalSpeed + 1);
      }
      
    }
  }
///////////////// REPLAY FLIGHT
  public final void replayFlight() 
   {
   
    // The first call of a replay starts again from the release point; initialised is cleared when
    // the replay settles, so the next replay starts fresh.
    if (!initialised) {
      posX = 60;
      posY = 185;
      
      initialised = true;
      touchedPad = false;
      stumpsHit = false;
      
      game.umpire.active = false;
      CricketView.animating = false;
    }
    
    // A pad hit in the replay needs both the ball in the box and a pitching point in pointX
    // 110..130; the umpire state is set on each call inside the box.
    if(pointX >= 110 && pointX <= 130 && posY >= 60 
    		&& posY <91 && posX > 112 && posX < 128)
    	{
    		touchedPad = true;
    		 if(!canvas.game.outSoundPlayed)
          {
          		canvas.soundManager.playSound("hit");
        		canvas.game.outSoundPlayed = true;
          }
    		
    		game.umpire.setState((byte) 1);
    	}
    

    // Replays the drift and swing of advance with the saved steps and no hit tests.
    if (posY >= 30) { 

    
      if (aimY >= 115 && aimY <= 130) {
        if(posY >= 120)
           {
           		posX += horizontalStep;
           }
           else
           {
           	 
           	 
           	 posX += swing;
           }
      }

      if (aimY >= 131 && aimY <= 145) {
        if(posY >= 135)
          {
          		posX += horizontalStep;
          }
          else
          {
          	 
          	 
          	 posX += swing;
          }
        }

      posY -= (verticalStep + 1);
      
      // A fixed offset for the replay, while paintShadow changes it each frame.
      shadowOffset = 15;
      
    }
    
    else 
    {
      // Settlement for the replay: the ball is counted, and a pad touch is credited as a wicket.
      batsmanBalls[game.batsmanController.lane]++;
      game.runnerStep = 1;
      
      	if(touchedPad )
       	  {
       	  
       	  	game.bowlerSelector.bowlerWickets[game.bowlerSelector.lastChosen]++;
       		game.batsmanController.played = false;
       	  }
          // The over count here has no wide check, unlike advance.
          ballsInOver++;
       		if(ballsInOver % 6 == 0)
       		{
       			oversBowled++;
       			ballsInOver = 0;
       			overEnded = true;
       			game.bowlerSelector.bowlerOvers[game.bowlerSelector.lastChosen]++;
       			if(!game.umpire.active)
       			{
       				game.batsmanController.resolveHit();
       			}
       			
       			game.bowlerSelector.selecting = true;
       			game.bowlerSelector.drawn = false;
       			}

      // This also holds right after the over block above has reset ballsInOver.
      if(ballsInOver == 0 && oversBowled != 0)
      {
      	if(!game.umpire.active)
      	{
      		game.batsmanController.resolveHit();
      		
      	}
      }
      

      
      // Clears the flight flags so the next delivery or replay starts clean.
      pending = false;
      landed = false;
      initialised = false;
      stumpsHit = false;
      struck = false;
      game.outSoundPlayed = false;
     
     if(!game.battingFirst)
      {
      	
      		game.bowlerSelector.pointerSet = true;
      }
       game.bowlerAnimator.finished = false;
        
      game.ballBowled = false;
       active = true;
      }
  }

  
///////////   PAINT
  public final void drawBall(Graphics g) {

  
    // The shadow is drawn only while the ball is below posY 35.
    if (posY > 35) {
      paintShadow(g);
    }
    // The && terms bind first: ball2Image is drawn for an unstruck ball at posY 31..54 or below
    // 160.
    if (posY < 55 && posY > 30 && !struck || posY > 160 && struck == false) {

      if ( posX != 60 && posY != 185) {
        g.drawImage(ball2Image, posX, posY, 0);

      }

    } else if ( posX != 60 && posY != 185 && posY > 30 && struck == false) {
      g.drawImage(ball1Image, posX, posY, 0);
    }
    
    	if( struck ) 
    	{
       
       		if ( posX != 60 && posY != 185) 
       		{
       			
       		
				// A defended ball that has gone past the top is not drawn.
				if(!((game.batsmanController.shotType == Batter.BAT_DEFEND) && (posY < 30)))
				{
	       			// Inside posX 61..119, posY 41..84 a struck ball gets no shadow but is still
	       			// drawn below.
	       			if (posX > 60 && posX < 120 && posY < 85 && posY > 40)
	       			{
	       				
	           		}
	       			else if (horizontalSpeed <= 0 && posY > 60) 
	          		{
	              		g.drawImage(shadowImage, (posX - horizontalSpeed)+2, (posY + verticalSpeed) + 5, 0);
	            	}
	            	else if (horizontalSpeed <= 0 && posY <= 60) 
	           		{
	              		g.drawImage(shadowImage, (posX + 3), (posY - verticalSpeed) + 10, 0);
	            	}		
	            
	            	else if (horizontalSpeed < 0 && posY > 60) 
	           		{
	              		g.drawImage(shadowImage, posX, (posY - verticalSpeed) + 5, 0);
	            	}
	            	else if (horizontalSpeed > 0 && posY <= 60) 
	           		{
	              		g.drawImage(shadowImage, posX - 3, posY + 10, 0);
	            	}
	            	else if (horizontalSpeed > 0 && posY > 60) 
	           		{
	              		g.drawImage(shadowImage, posX - 5, posY + verticalSpeed, 0);
	            	}

            	  if ( posX != 60 && posY != 185)
            	  g.drawImage(ball1Image, posX, posY, 0);
            	}
        		
        }
        
      }
  }

  /**
   * Traces the delivery from the bowler to find the point where the ball pitches.
   */
  public final void simulateFlight() {
    
    // This repeats advance's path until the ball passes the pitch row (120 or 135 by aim band),
    // so pointX/pointY end on the first row past it. For verticalSpeed 8 in the first band, pointY
    // goes 185, 176 ... 122, then 113; that is 8 steps, so pointX = 60 + 8*horizontalSpeed. If
    // aimY is in neither band, the loop runs until pointY <= 30 and pointX stays 60.
    pointX = 60;
    for (pointY = 185; pointY > 30; pointY -= (verticalSpeed + 1)) {
      if (aimY >= 115 && aimY <= 130) {
      
        if (pointY >= 120) 
        	pointX += horizontalSpeed;
        else
        	return;
      } else if (aimY >= 131 && aimY <= 145) {
      	
        if (pointY >= 135) 
        	pointX += horizontalSpeed;
        else
        	return;
      }

    }

  }

  /**
   * Resets every per-delivery flag and the shared game flags, then builds the delivery;
   * setupDelivery must run before simulateFlight because the pitching point is traced with the
   * velocities it sets.
   */
  public final void prepareDelivery() {

   game.bowlerAnimator.frameIndex = 0;

    posX = 60;
    posY = 185;
    selectedShot = -1;
    game.outSoundPlayed = false;
    game.bowlerAnimator.finished = false;
    game.ballBowled = false;
    game.batsmanController.shotChosen = false;
    shotPlayed = false;
    stepCount = 0;
    overEnded = false;
    pending = false;
    landed = false;
    touchedPad = false;
    stumpsHit = false;
    wide = false;
    // Lets advance record the first row past the pitch for this delivery.
    yRecorded = false;
    game.appealCount = 0;
    game.umpire.active = false;
    
    runs = 0;
   
      game.batsmanController.played = false;


      if(game.battingFirst)
      {
      		// random delivery when the computer bowls
      		speed = (byte)(Math.abs(random.nextInt() % 3) + 1);
      		swing = (byte)(Math.abs((random.nextInt() % 3)));
      		
      		// aimX ends in 90..149 and aimY in 115..144, both inside the bands that setupDelivery
      		// and advance test.
      		aimX = Math.abs((random.nextInt() % 60));
      		// Offsets of 0..59 and 0..29, shifted below into the aim bands.
      		aimY = Math.abs((random.nextInt() % 30));
      		
      		aimX+= 90;
      		aimY += 115;
      		// Maps 2 to -1, so swing ends as -1, 0 or 1.
      		if(swing == 2)
      			swing = -1;
      		
      		
      }
      
      
      // Difficulty shifts the pace by 2 per level from level 1.
      speed += (2*(difficulty-1));
	  
      
      shadowOffset = 10;
      
    // Velocities first, then the traced pitching point that drawAimPanel marks.
    setupDelivery();
    
 simulateFlight(); 
 
  }

   public final void drawScoreBar(Graphics g) 
    {
    // Hidden between overs, while overEnded is set.
    if(!overEnded)
		{
	      g.setColor(20, 20, 90);
	      g.fillRect(0, canvas.height-25, canvas.width, 25);
	      
	      g.setColor(10, 80, 250);
	      // Starting at x -20 pushes the rounded left corners off screen.
	      g.fillRoundRect(-20, canvas.height-25, 115, 35, 40, 60);
	      
	      // The batting side's name is chosen by battingFirst, and the score comes from
	      // game.runsScored and game.wicketsLost.
	      if(game.battingFirst)
	      	canvas.textRenderer.drawText(g, game.teamName+" "+ game.runsScored +"/"+game.wicketsLost, 
	      	5, canvas.height-17, 0, 0, 0);
	      else
	      	canvas.textRenderer.drawText(g, game.opponentName+" "+ game.runsScored +"/"+game.wicketsLost, 
	      	5, canvas.height-17, 0, 0, 0);
	      	
	      // Shows overs as oversBowled.ballsInOver, for example OVERS 3.4 after three overs and
	      // four balls.
	      canvas.textRenderer.drawText(g, "OVERS " +oversBowled+"."+ballsInOver, 
	      	-3, canvas.height-17, 2, 0, 0);
 		}
    }

   public final void drawAimPanel(Graphics g)
  {
  		g.drawImage(arrowImage, 12, 10, 0);
        // The arrow matches the sign of swing: left for negative, middle for zero, right for
        // positive.
        if(swing < 0)
        {
       		g.drawImage(arrowLeftImage, 14, 17, 0);
	    }
	    else if(swing == 0)
		{
		  g.drawImage(arrowMidImage, 14, 17, 0);
	    }
		else
		{
		  g.drawImage(arrowRightImage, 14, 17, 0);
	    }
	    
	    // The marker sits at the point traced by simulateFlight, moved 4 pixels left.
	    g.drawImage(pointImage, pointX - 4, pointY, 0);
  }
  
//////////// SHADOWS
  private void paintShadow(Graphics g) {
    // Only an unstruck, visible ball gets this shadow.
    if (!struck && posX != 60 && posY != 185) {
    	
    	if(!((game.batsmanController.shotType == Batter.BAT_DEFEND) && (posY < 35)))
		{
      	
      		// Before the pitch row the gap shrinks by 2 each frame, so with shadowOffset 10 it is
      		// 10, 8, 6 and so on as the ball nears the pitch.
      		if (posY > recordedY) {
        
        	g.drawImage(shadowImage, posX + shadowOffset, posY + 2, 0);
        	shadowOffset -= 2;
      	}     else if (posY == recordedY) {

        	// At the pitch row the shadow sits just under the ball, using the ball image height.
        	g.drawImage(shadowImage, posX + 1, posY + ball1Image.getHeight() - 1, 0);
        	shadowOffset -= 2;
      	} else   if (!struck && posX != 60 && posY != 185) {
        	// After pitching, the gap moves by -swing each frame, so the shadow trails the swing.
        	if (posY > 45) {
          g.drawImage(shadowImage, posX + shadowOffset, posY + 5, 0);
          shadowOffset -= swing;
          
        }
      } 

    }}

  }
}
