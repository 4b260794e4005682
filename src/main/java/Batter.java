/*
 * Animates the batsman and settles the result of each delivery. The code in shotType picks both a
 * row of frameData and an image strip. draw shows one frame of that strip through a clip window.
 * advanceFrame, called once per tick, moves the frame and sends most finished shots back to the
 * walking loop. A shot starts from handleKey, only while walking, or from chooseShot, which rolls
 * one from the ball's position; both leave frame at -1, so nothing is drawn until the next
 * advanceFrame. resolveHit adds runs to the match, bowler and batsman totals and swaps lanes, and
 * the played flag stops it from scoring twice.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Batter {
    //status flags
	public static final byte BAT_COVERDRIVE = 0, 
							 BAT_ONDRIVE = 1, 
						 	 BAT_OFFSQUARE = 2, 
	 					 	 BAT_PULL = 3, 
	 					 	 BAT_STRAIGHTDRIVE = 4, 
							 BAT_DEFEND = 5,
							 BAT_STANDING = 6,
							 BAT_READY = 7,
							 BAT_WALKING = 8,
							 BAT_RUNNING = 9,
							 BAT_FLICK = 10;


	/**
	 * Indexes frameData, frameWidths and images together, so every shot code needs a row, a width
	 * and a strip; draw skips drawing when it is -1.
	 */
	public byte shotType = BAT_READY;
	/**
	 * Index into the current shot's row; -1 hides the batsman until advanceFrame moves it to the
	 * first shown frame.
	 */
	public byte frame = -1;
	public Image[] images = null;
	/**
	 * Set by chooseShot so that it rolls only one shot until this flag is cleared again.
	 */
	public boolean shotChosen = false;
	/**
	 * Set to true whenever handleKey or chooseShot starts a shot.
	 */
	public boolean shotSet = false;
	/**
	 * This batsman's current end, always compared against leftLane and rightLane; resolveHit swaps
	 * it between the two and uses it to index ball.batsmanRuns and ball.batsmanStates.
	 */
	public byte lane = 0;
	public byte leftLane = 0,
						  rightLane = 1;
	/**
	 * Guards resolveHit: each scoring branch sets it, so later calls add no runs until it is
	 * cleared.
	 */
	public boolean played = false;
	/**
	 * Top of the drawn frame; advanceFrame sets a value for each shot on every tick, and 32 while
	 * walking.
	 */
	public byte yPosition = 32;
    //frame data: x offset in the image strip and screen x of each frame, per shot
	public static short[][][] frameData = {
											{{0, 44}, {0, 44}, {58, 39}, {58, 39}, {116, 31}, {116, 31}, {174, 46}},
											{{0, 44}, {0, 44}, {52, 46}, {52, 46}, {104, 48}, {104, 48}, {156, 48}},
											{{180, 45}, {180, 45}, {120, 41}, {120, 41}, {60, 39}, {60, 39}, {0, 41}},
											{{0, 42}, {0, 42}, {56, 40}, {56, 41}, {112, 53}, {112, 53}, {168, 45}, {168, 45}},
											{{0, 52}, {0, 54}, {34, 52}, {34, 52}, {68, 54}, {68, 54}, {68, 53}},
											{{0, 55}, {0, 55}, {36, 50}, {36, 50}, {72, 50}, {72, 50}, {108, 50}},
                                            {{0, 60}, {0, 60}, {90, 60}, {90, 60}, {180, 60}, {180, 60}, {270, 60}},
                                            {{210, 133}, {168, 123}, {126, 113}, {84, 103}, {210, 93}, {168, 83}, {126, 70}, {84, 63}, {42, 53}, {0, 53}},
                                            {{0, 49}, {40, 48}, {80, 46}, {0, 49}, {0, 49}, {0, 49}, {0, 49}, {0, 49}, {0, 49}, {0, 49}},
                                            {{0, 53}, {42, 53}, {84, 63}, {126, 70}, {0, 83}, {42, 93}, {84, 103}, {126, 113}, {0, 123}, {42, 133}, {84, 143}},
                                            {{102, 45}, {102, 45}, {102, 45}, {68, 45}, {68, 45}, {34, 42}, {34, 42}, {0, 42}, {0, 42}}
										};
    //image width for each shot
	public static byte[] frameWidths = {58,
			52,
			60,
			56,
			34,
			36,
			34,
			42,
            40,
            42, 34
			};
	/**
	 * match supplies colours, scores, umpire and bowler state; view supplies screen size, input
	 * and tick delay; ball supplies the delivery that drives shot choice and scoring.
	 */
	public MatchCanvas match;
    public GameCanvas view;
    public Ball ball;
    //cover drive frames only advance while this is zero
	public int waitTicks = 0;
	/**
	 * Shot code 0..6 from chooseShot; it is not always a BAT_ value, since code 6 starts
	 * BAT_FLICK, and it keeps its last value when no band matches.
	 */
	public byte nextShot = 0;
	/**
	 * Created lazily by the first chooseShot call.
	 */
	public Random random = null;

	/**
	 * Loads one strip per shot code, tinted with match.homeColors, in BAT_ index order; index 9 is
	 * the walk strip mirrored with Sprite.TRANS_MIRROR. The array is built before it is assigned,
	 * so if any load throws, the exception is dropped and images stays null.
	 */
	public Batter(MatchCanvas m, GameCanvas v, Ball b) {
	    match = m;
        view = v;
        ball = b;
		try {
            Image walk = new ImageAsset("/b/walk.png", match.homeColors).toImage();

            images = new Image[]{
                    new ImageAsset("/b/cover_drive.png", match.homeColors).toImage(),
                    new ImageAsset("/b/on_drive.png", match.homeColors).toImage(),
                    new ImageAsset("/b/off_square.png", match.homeColors).toImage(),
                    new ImageAsset("/b/pull.png", match.homeColors).toImage(),
                    new ImageAsset("/b/straight_drive.png", match.homeColors).toImage(),
                    new ImageAsset("/b/defence.png", match.homeColors).toImage(),
                    new ImageAsset("/b/rest_mode.png", match.homeColors).toImage(),
                    walk,
                    new ImageAsset("/b/standing.png", match.homeColors).toImage(),
                    Image.createImage(walk, 0, 0, walk.getWidth(), walk.getHeight(), Sprite.TRANS_MIRROR),
                    new ImageAsset("/b/gully.png", match.homeColors).toImage()

            };
		} catch (Exception e) {
		}
	}

	/**
	 * Shows one frame: the clip is a frameWidths-wide window at the frame's screen x plus 60, and
	 * the strip is drawn shifted left by the frame's offset so only that slice shows. For cover
	 * drive frame 2, {58, 39}, the clip starts at x 99 and the strip is drawn at 39 - 58 + 60 =
	 * 41, so strip column 58 lands at x 99.
	 */
	public final void draw(Graphics g) {

		// The ready animation is hidden once ten wickets are down.
		if (shotType == BAT_READY && match.wicketsLost >= 10)
			return;
		
		// Nothing is drawn before a shot starts, or for frames past the end of the row, which the
		// running animation counts through.
		if (shotType == -1 || frame == -1 || frame >= frameData[shotType].length)
			return;
		
		g.setClip(frameData[shotType][frame][1] + 60, yPosition, frameWidths[shotType], 100);

		g.drawImage(images[shotType], frameData[shotType][frame][1] - frameData[shotType][frame][0] + 60 , yPosition, Graphics.LEFT | Graphics.TOP);
        // Restores the full-screen clip so that later drawing is not cut to this window.
        g.setClip(0, 0, view.width, view.height);
	}
	

	
	/**
	 * Lets the player pick a shot, only while the walking loop plays. Keys 4, 6, 3, 1, 2, 9 and 8
	 * start cover drive, on drive, pull, defend, off square, flick and straight drive; any other
	 * key does nothing. Each branch also tells the ball which shot was picked.
	 */
	public final void handleKey(int keyCode) {
		if (shotType != BAT_WALKING)
			return;

        if (keyCode == Canvas.KEY_NUM4) {
            setShot(BAT_COVERDRIVE);
            // setShot leaves frame at 0, so -1 is set after it to hide the shot until the next
            // advanceFrame.
            frame = -1;
            ball.selectedShot = BAT_COVERDRIVE;
            shotSet = true;
        } else if (keyCode == Canvas.KEY_NUM6) {
            setShot(BAT_ONDRIVE);
            frame = -1;
            ball.selectedShot = BAT_ONDRIVE;
            shotSet = true;
        } else if (keyCode == Canvas.KEY_NUM3) {
            setShot(BAT_PULL);
            frame = -1;
            ball.selectedShot = BAT_PULL;
            shotSet = true;
        } else if (keyCode == Canvas.KEY_NUM1) {
            setShot(BAT_DEFEND);
            frame = -1;
            ball.selectedShot = BAT_DEFEND;
            shotSet = true;
        } else if (keyCode == Canvas.KEY_NUM2) {
            setShot(BAT_OFFSQUARE);
            frame = -1;
            ball.selectedShot = BAT_OFFSQUARE;
            shotSet = true;
        } else if (keyCode == Canvas.KEY_NUM9) {
            setShot(BAT_FLICK);
            frame = -1;
            ball.selectedShot = BAT_FLICK;
            shotSet = true;
        } else if (keyCode == Canvas.KEY_NUM8) {
            setShot(BAT_STRAIGHTDRIVE);
            frame = -1;
            ball.selectedShot = BAT_STRAIGHTDRIVE;
            shotSet = true;
        }
	}
	
	/**
	 * Starts a shot at its first frame; callers that want it hidden until the next tick set frame
	 * to -1 afterwards.
	 */
	public final void setShot(byte shot) {
		frame = 0;
		shotType = shot;
	}
	
	/**
	 * Called once per tick. Each shot sets its own y position and plays its row once. At the end
	 * it goes back to walking unless bowlerAnimator has finished, in which case the last frame is
	 * held.
	 */
	public final void advanceFrame() {

		switch (shotType) {
            case BAT_WALKING: {
                yPosition = 32;
                // Input is turned back on each tick while walking; the running animation turns it
                // off.
                view.inputEnabled = true;
                if (frame < frameData[shotType].length - 1) {
                    frame++;
                } else if (match.umpire.state != 1) {
                    //keep looping the stance unless the match state is 1
                    frame = 0;
                }
                break;
            }
			case BAT_READY: {
                yPosition = 28;
                if (frame < frameData[shotType].length - 1) {
                    frame++;
                } else {
                    // While bowlerAnimator is finished, the last ready frame is held; otherwise
                    // the walking loop starts from frame 0.
                    if (!match.bowlerAnimator.finished) {
                        yPosition = 32;
                        frame = 0;
                        setShot(BAT_WALKING);
                    }
                }
                break;
            }
            case BAT_COVERDRIVE: {
                yPosition = 18;
                if (frame < frameData[shotType].length - 1) {
                    // The cover drive holds its frame on any tick where waitTicks is nonzero.
                    if (waitTicks == 0) {
                        // With ball.runTwo, the frame steps by two while at least two frames
                        // remain. In the 7-frame row, starting from -1 it goes 1, 3, 5 and then 6
                        // by a single step, so the last frame is still reached.
                        if (frame < frameData[shotType].length - 2 && ball.runTwo) {
                            frame += 2;
                        } else {
                            frame++;
                        }
                    }
                    return;
                } else {
                    if (!match.bowlerAnimator.finished) {
                        yPosition = 32;
                        setShot(BAT_WALKING);
                        frame = 0;
                    }
                }
                break;
            }

            case BAT_STRAIGHTDRIVE: {
                yPosition = 22;
                if (frame < frameData[shotType].length - 1) {
                    // Same two-frame skip as the cover drive, but with no waitTicks hold.
                    if (frame < frameData[shotType].length - 2 && ball.runTwo) {
                        frame += 2;
                    } else {
                        frame++;
                    }
                } else {
                    if (!match.bowlerAnimator.finished) {
                        yPosition = 32;
                        setShot(BAT_WALKING);
                        frame = 0;
                    }
                }
                break;
            }
            case BAT_ONDRIVE: {
                yPosition = 28;
                if (frame < frameData[shotType].length - 1) {
                    if (frame < frameData[shotType].length - 2 && ball.runTwo) {
                        frame += 2;
                    } else {
                        frame++;
                    }
                } else {
                    if (!match.bowlerAnimator.finished) {
                        yPosition = 32;
                        setShot(BAT_WALKING);
                        frame = 0;
                    }
                }
                break;
            }
            case BAT_OFFSQUARE: {
                yPosition = 32;
                if (frame < frameData[shotType].length - 1) {
                    if (frame < frameData[shotType].length - 2 && ball.runTwo) {
                        frame += 2;
                    } else {
                        frame++;
                    }
                } else {
                    if (!match.bowlerAnimator.finished) {
                        yPosition = 32;
                        setShot(BAT_WALKING);
                        frame = 0;
                    }
                }
                break;
            }
            // Nothing advances this state, so it keeps whatever frame it has.
            case BAT_STANDING: {
                break;
            }
            case BAT_PULL: {
                yPosition = 23;
                if (frame < frameData[shotType].length - 1) {
                    if (frame < frameData[shotType].length - 2 && ball.runTwo) {
                        frame += 2;
                    } else {
                        frame++;
                    }
                } else {
                    if (!match.bowlerAnimator.finished) {
                        yPosition = 32;
                        setShot(BAT_WALKING);
                        frame = 0;
                    }
                }
                break;
            }
            case BAT_FLICK: {
                yPosition = 35;
                if (frame < frameData[shotType].length - 1) {
                    if (frame < frameData[shotType].length - 2 && ball.runTwo) {
                        frame += 2;
                    } else {
                        frame++;
                    }
                } else {
                    if (!match.bowlerAnimator.finished) {
                        yPosition = 32;
                        setShot(BAT_WALKING);
                        frame = 0;
                    }
                }
                break;
            }
            case BAT_DEFEND: {
                yPosition = 35;
                // The defence never skips frames, even with runTwo set.
                if (frame < frameData[shotType].length - 1) {
                    frame++;
                } else {
                    if (!match.bowlerAnimator.finished) {
                        yPosition = 32;
                        setShot(BAT_WALKING);
                        frame = 0;
                        // When not batting first, the end of a defence also sets
                        // bowlerSelector.pointerSet.
                        if (!match.battingFirst) {
                            match.bowlerSelector.pointerSet = true;
                        }
                    }
                }
                break;
            }
            case BAT_RUNNING: {
                yPosition = 32;
                // While running, the tick delay goes up and input is blocked until the animation
                // ends.
                view.frameDelay = 500;
                view.inputEnabled = false;
                // Counts past the row up to its length + 2, which is 13 for the 11-frame row. draw
                // shows nothing for frames 11 to 13, so the batsman is hidden for three slow ticks
                // before the ready animation starts and the delay drops back to 100.
                if (frame < frameData[shotType].length + 2) {
                    frame++;
                } else {
                    view.frameDelay = 100;
                    frame = 0;
                    setShot(BAT_READY);
                }
                break;
            }
        }
	}
	/**
	 * Picks a shot once per shotChosen reset, from the ball's pointX, swing and pointY. Values of pointX
	 * outside every band, and pointX 131..150 with swing not negative, keep the previous nextShot.
	 */
	public final void chooseShot() {
		
		// Only the first call after shotChosen is cleared rolls a shot; later calls do nothing.
		if (shotChosen == false) {
			//choose shot
			shotChosen = true;
			// The first call also creates the random source and resets frame, and the shot started
			// below then sets frame to -1.
			if (random == null) {
				random = new Random();
				frame = 0;
			}

			{
				// pointX 85..95 always gives a cover drive.
				if (ball.pointX >= 85 && ball.pointX < 96) {
					nextShot = 0;
				} else if (ball.pointX >= 96 && ball.pointX < 110) {
					// Math.abs of a remainder by 6 gives 0..5. Values 0..3 (four in six) give a
					// cover drive and 4..5 (two in six) give an off square.
					nextShot = (byte) (Math.abs(random.nextInt() % 6));
                    if (nextShot < 4) {
                        nextShot = 0;
                    } else if (nextShot < 6) {
                        nextShot = 2;
                    }
				} else if (ball.pointX >= 110 && ball.pointX < 117) {
                    // The roll is 0..19, and mod 6 plus 1 gives 1..6 (on drive to flick). The range
                    // 0..19 holds residues 0 and 1 four times each and the others three times, so
                    // codes 1 and 2 come up slightly more often.
                    nextShot = (byte) Math.abs(random.nextInt() % 20);
                    nextShot = (byte) (nextShot % 6);
                    nextShot++;
                } else if (ball.pointX >= 117 && ball.pointX <= 130) {
                    // Same roll as the band above, giving codes 1 to 6.
                    nextShot = (byte) Math.abs(random.nextInt() % 20);
                    nextShot = (byte) (nextShot % 6);
                    nextShot++;

                } else if (ball.pointX >= 131 && ball.pointX <= 150) {
                    // With swing zero or positive, this band keeps the previous nextShot.
                    if (ball.swing < 0) {
                        // pointY 121..134 splits evenly between straight drive (4) and on drive (1).
                        if (ball.pointY > 120 && ball.pointY < 135) {
                            nextShot = (byte) Math.abs(random.nextInt() % 20);
                            nextShot = (byte) (nextShot % 2);
                            if (nextShot == 0) {
                                nextShot = 4;
                            } else {
                                nextShot = 1;
                            }
                        } else {
                            // Residues by 4 of 0..19 each occur five times, so codes 3 to 6 (pull,
                            // straight drive, defend, flick) are equally likely; a pull here still
                            // becomes a straight drive below for pointX 131..134.
                            nextShot = (byte) Math.abs(random.nextInt() % 20);
                            nextShot = (byte) (nextShot % 4);
                            nextShot += 3;
                        }
                    }
                }
			}

            // Below pointX 135 a pull becomes a straight drive, so a pull survives only from 135
            // up.
            if (ball.pointX < 135 && nextShot == 3) {
                nextShot = 4;
            }

			// Codes 0 to 5 start the BAT_ shot of the same value and code 6 starts the flick; each
			// hides the new shot with frame -1 and tells the ball.
			switch (nextShot) {
				case 0: {
					setShot(BAT_COVERDRIVE);
					frame = -1;
                    ball.selectedShot =  BAT_COVERDRIVE;
					shotSet = true;
					break;
				}
                case 1: {
                    setShot(BAT_ONDRIVE);
                    frame = -1;
                    ball.selectedShot =  BAT_ONDRIVE;
                    shotSet = true;
                    break;
                }
                case 2: {
                    setShot(BAT_OFFSQUARE);
                    frame = -1;
                    ball.selectedShot = BAT_OFFSQUARE;
                    shotSet = true;
                    break;
                }
                 case 3: {
                    setShot(BAT_PULL);
                    frame = -1;
                    ball.selectedShot = BAT_PULL;
                    shotSet = true;
                    break;
                }
                 case 4: {
                    setShot(BAT_STRAIGHTDRIVE);
                    frame = -1;
                    ball.selectedShot = BAT_STRAIGHTDRIVE;
                    shotSet = true;
                    break;
                }
                 case 5: {
                    setShot(BAT_DEFEND);
                    frame = -1;
                    ball.selectedShot = BAT_DEFEND;
                    shotSet = true;
                    break;
                }
                case 6: {
                    setShot(BAT_FLICK);
                    frame = -1;
                    ball.selectedShot = BAT_FLICK;
                    shotSet = true;
                    break;
                }
			}
		}
		
	}
	/**
	 * Settles one delivery while played is false: a hit, an odd or even run count on a live ball,
	 * or a wicket on a dead one. Runs go to match.runsScored and the current bowler, and to a
	 * batsman unless the delivery is wide; lane may swap ends depending on the runs and
	 * ballsInOver.
	 */
	public final void resolveHit() {
        // Both lanes start each call marked 1.
        ball.batsmanStates[leftLane] = 1;
        ball.batsmanStates[rightLane] = 1;
		if (ball.hit && !played) {
			match.runsScored += ball.runs;
			match.bowlerSelector.bowlerRuns[match.bowlerSelector.selectedIndex] += ball.runs;
			// In mode 0 the runs go to this lane's score; in mode 1 they go to the lane opposite
			// batsmanController's current lane. A wide credits no personal runs.
			if (match.runSlider.direction == 0) {
				if (!ball.wide)
					ball.batsmanRuns[lane] += ball.runs;
			}else if (match.runSlider.direction == 1) {
                if (match.batsmanController.lane == match.batsmanController.leftLane) {
                    if (!ball.wide)
                        ball.batsmanRuns[rightLane] += ball.runs;
                } else if (match.batsmanController.lane == match.batsmanController.rightLane) {
                    if (!ball.wide)
                        ball.batsmanRuns[leftLane] += ball.runs;
                }
            }
			// The entry at this lane is marked 0 before the controller's batsman is replaced.
			ball.batsmanStates[lane] = 0;
				//replace the batsman at the current lane with the next one
				if (match.batsmanController.rightLane < 10 && match.batsmanController.leftLane < 10){
				if (match.batsmanController.lane == match.batsmanController.leftLane) {
					// The new index is one past the larger lane. For example, left 0 and right 1
					// with lane on the left gives left 2, and the controller's lane follows it.
					match.batsmanController.leftLane = (byte) ((match.batsmanController.leftLane > match.batsmanController.rightLane)?match.batsmanController.leftLane + 1:match.batsmanController.rightLane + 1);
					match.batsmanController.lane = match.batsmanController.leftLane;
				}else if (match.batsmanController.lane == match.batsmanController.rightLane) {
					match.batsmanController.rightLane = (byte) ((match.batsmanController.leftLane > match.batsmanController.rightLane)?match.batsmanController.leftLane + 1:match.batsmanController.rightLane + 1);
					match.batsmanController.lane = match.batsmanController.rightLane;
				}
                // On this branch, this batsman changes ends only when ballsInOver is 0.
                if (ball.ballsInOver == 0) {
                    lane = (lane == leftLane)?rightLane:leftLane;
				}
			}			
			match.delivery.hit = false;
			// Both lanes go back to 1, including the one set to 0 above.
			ball.batsmanStates[rightLane] = 1;
            ball.batsmanStates[leftLane] = 1;
			played = true;
        } else if (ball.runs % 2 != 0 && !played &&!ball.dead){
            match.runsScored += ball.runs;
            if (!match.delivery.wide) {
                ball.batsmanRuns[lane] += ball.runs;
            }
            match.bowlerSelector.bowlerRuns[match.bowlerSelector.selectedIndex] += ball.runs;
            if (ball.ballsInOver != 0) {
                lane = (lane == leftLane)?rightLane:leftLane;
            }
            played = true;
        }else if (ball.runs % 2 == 0 && !played && !ball.dead){		
			match.runsScored += ball.runs;
			if (!match.delivery.wide)
				ball.batsmanRuns[lane] += ball.runs;

			match.bowlerSelector.bowlerRuns[match.bowlerSelector.selectedIndex] += ball.runs;
			if (ball.ballsInOver == 0) {
                lane = (lane == leftLane)?rightLane:leftLane;
			}	
				played = true;
		} else if (ball.wicket && !played && !ball.runTwo) {
			lane = (lane == leftLane)?rightLane:leftLane;
			played = true;
		}

        // Runs on every call, whether or not this call settled anything.
        if (!match.battingFirst) {
            match.bowlerSelector.pointerSet = true;
        }
	}
}
