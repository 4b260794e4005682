/*
 * Runs the screen for one limited-overs match: each frame, render picks which screen to draw from
 * the innings flags, the shared Ball state (delivery) and the toggles that handleKey sets. The
 * collaborators built in the constructor all receive this instance and read or write its public
 * fields, so the flags here are shared state. When the first innings ends, render swaps
 * battingFirst, clears GameCanvas.firstInnings and calls game.startGameWithTarget with runsScored
 * + 1. Once the match is decided, a result screen is held for five seconds and resultShown is set.
 * The next render then calls finishMatch, which records the outcome through TournamentStore, moves
 * the tournament stage on and hands the display to a new CricketGame.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Does not extend Canvas; GameCanvas calls render and handleKey, and the helper objects reach back
 * through the public fields below.
 */
public final class MatchCanvas {

	/**
	 * Fielding view, painted only while fieldViewOpen is set; its popup.drawn and popup.runOut
	 * flags gate the scorecard key and the run-out drawing.
	 */
	public CricketView fieldingSide;
	public Batter batsmanController;
	public BowlerAnimator bowlerAnimator;
	/**
	 * The Ball shared with Batter and BowlerAnimator; its oversBowled, active, ballsInOver,
	 * pending and posY fields decide which screen render draws.
	 */
	public Ball delivery;
	
	public UmpireAnimator umpire;
	public BowlerSelector bowlerSelector;
	public KeeperAnimation keeper;
	
	/**
	 * Runs of the innings in progress. At the innings change it becomes target - 1, since the
	 * target is set to runsScored + 1.
	 */
	public short runsScored;
	
	public int screenWidth, screenHeight;
	/**
	 * Cursor for the replayed ball path in render; both are reset to 60 and 185 before each
	 * replay.
	 */
	public int ballX = 60, ballY = 185;
	
	/**
	 * While true, every key goes to runSlider and render paints the fielding view instead of the
	 * pitch.
	 */
	public boolean fieldViewOpen = false;
	/**
	 * Set by render on the first scorecard frame; handleKey reads it to move on to the bowler
	 * stats or to end an over.
	 */
	public boolean scorecardShown = false;
	
	/**
	 * Replaces the scorecard with ScoreRenderer.drawBowlerStats while set.
	 */
	public boolean bowlerStatsShown = false;
	/**
	 * Once true, the next render call goes straight to finishMatch.
	 */
	public boolean resultShown = false;
	/**
	 * Set by the first '#' press; on its own it makes render show the scorecard.
	 */
	public boolean scorecardRequested = false;
	/**
	 * Set by the key handlers when a delivery or over starts; render draws the bowler and aim
	 * panels only while it is true.
	 */
	public boolean ballBowled = false;
	
	/**
	 * Ten wickets end the innings, the same as reaching totalOvers.
	 */
	public byte wicketsLost;
	/**
	 * Selects a 44-pixel frame of the runner strip: with the clip at x 150, width 44, the strip is
	 * drawn at 150 - runnerStep*44, so runnerStep 1 draws it at x 106 and shows its pixels 44 to
	 * 87.
	 */
	public byte runnerStep = 1;
	
	public SlideBar runSlider;
	public GameCanvas game;
	
	/**
	 * Twelve palette entries each, filled by setupMatch; homeColors always holds the side batting
	 * first at construction.
	 */
	public short[] homeColors, awayColors;
	public String teamName, opponentName;
	/**
	 * Two entries per player, with the name at the even index 2*i, so 11 players need 22 elements.
	 */
	public Vector teamPlayers, opponentPlayers;
	
	/**
	 * Colour-block indexes, passed unchanged into startGameWithTarget for the chase.
	 */
	public byte homeTeamIndex = 0, awayTeamIndex = 0;
	/**
	 * appealCount counts appeal frames for a pending struck ball: frames 0 to 2 draw the appeal,
	 * and from 3 the replay runs. totalOvers ends an innings once delivery.oversBowled reaches it.
	 */
	public byte appealCount = 0, totalOvers = 0;
	
	/**
	 * Cleared while the scorecard or the bowler selector takes over, so render stops drawing the
	 * bowler run-up.
	 */
	public boolean battingFirst, bowlerActive = true;
	/**
	 * Set again at the innings change; the chase intro stays up until a key arrives while
	 * delivery.active is true.
	 */
	public boolean introShowing = true;
	/**
	 * Keeps the "outS" sound to one play. If it is already set, the result screen also skips its
	 * "splash" sound.
	 */
	public boolean outSoundPlayed = false;
	/**
	 * The first frame that finds the innings over sets this, and render draws the "SECOND INNING"
	 * banner. The next such frame does the changeover, so the banner shows for one frame.
	 */
	public boolean secondInningsStarted = false;
	
	public Image runnerImage, pauseScreenImage;
	public Image pitchImage = null;
	public Image wicketsImage = null;
	public Image fallingWicketImage = null;
	public Image resultImage;
	public Image standingImage = null;
	
	/**
	 * Start time for the five-second busy wait that holds each result screen.
	 */
	public long resultTimer = 0L;

	/**
	 * setupMatch must run first, because runnerImage is tinted with homeColors. delivery must
	 * exist before Batter and BowlerAnimator, which take it as an argument.
	 */
	public MatchCanvas(GameCanvas gc, String teamName, String opponentName, Vector homeSquad, Vector awaySquad, boolean batFirst, byte overs, byte homeColorIdx, byte awayColorIdx) {
		this.pauseScreenImage = null;
		this.resultImage = null;
		this.game = gc;
		this.screenWidth = this.game.width;
		this.screenHeight = this.game.height;
		this.setupMatch(teamName, opponentName, homeSquad, awaySquad, batFirst, overs, homeColorIdx, awayColorIdx);
		this.umpire = new UmpireAnimator(this.game);
		this.delivery = new Ball(this, this.game);
		this.batsmanController = new Batter(this, this.game, this.delivery);
		this.runSlider = new SlideBar(this, this.game);
		this.bowlerAnimator = new BowlerAnimator(this, this.delivery);
		this.fieldingSide = new CricketView(this, this.game);
		this.bowlerSelector = new BowlerSelector(this, this.game, true);
		this.keeper = new KeeperAnimation(this);

		// All images load in one try block, so an IOException skips the loads after it and leaves
		// those fields null; the error is only printed.
		try {
			this.pitchImage = Image.createImage("/pitch.png");
			this.wicketsImage = Image.createImage("/wickets.png");
			this.fallingWicketImage = Image.createImage("/falling_wickt.png");
			this.standingImage = Image.createImage("/f/standing.png");
			this.pauseScreenImage = Image.createImage("/menu/pause_scrn.png");
			this.runnerImage = new ImageAsset("/b/runner.png", this.homeColors).toImage();
		} catch (IOException ex) {
			System.out.println("e " + ex.toString());
		}

	}

	/**
	 * Ends the match. It draws a wait screen, drops the game thread and images, records the
	 * result, moves the tournament stage or match index on, then switches the display to a new
	 * CricketGame and frees this instance.
	 */
	private void finishMatch(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, this.game.width, this.game.height);
		g.setColor(255, 255, 255);
		this.game.textRenderer.drawText(g, "WAIT....", 10, this.game.height / 2, 0, 0, 1);
		// Clearing gameThread and releasing images happen before the new CricketGame is built; the
		// 200 ms spin after gc blocks this thread before that construction.
		this.game.gameThread = null;
		this.releaseImages();
		Runtime.getRuntime().gc();
		long startMS = System.currentTimeMillis();

		while(System.currentTimeMillis() - startMS < 200L) {
			;
		}

		CricketGame newGame = new CricketGame(this.game.midlet, this.game.display);
		TournamentStore storeManager = new TournamentStore(newGame);

		// record the result of a finished match
		if (this.runsScored >= this.game.target && !GameCanvas.firstInnings) {
			storeManager.updateResult(CricketGame.selectedTeam, CricketGame.opponent, this.battingFirst ? 1 : 0);
		} else if (this.delivery.oversBowled >= this.totalOvers || this.wicketsLost >= 10) {
			storeManager.updateResult(CricketGame.selectedTeam, CricketGame.opponent, this.battingFirst ? 0 : 1);
		}

		// game.stage selects the stage and game.matchIndex counts matches within it. Stage 0 plays
		// matches 0–2 and stage 1 plays matches 0–5 before a stage decision. Stage 3 does nothing
		// here.
		switch (this.game.stage) {
			case 0:
				// Reached after the third match of stage 0; other match indexes only count up in
				// the else branch.
				if (this.game.matchIndex == 2) {
					String[] allTeams = storeManager.loadCountries();
					int currentTeamIdx = CricketGame.selectedTeam;
					// The index that findCountryIndex returns decides progress: 7 or less moves to
					// stage 1; otherwise the old selectedTeam is restored.
					CricketGame.selectedTeam = storeManager.findCountryIndex(CricketGame.selectedTeam, this.game.stage, this.teamName);

					if (CricketGame.selectedTeam <= 7) {
						++this.game.stage;
						this.game.matchIndex = 0;

						try {
							// The "result" store is deleted and rebuilt by initResultRecords, so
							// the new stage starts with empty results; a failed delete is only
							// printed.
							RecordStore.deleteRecordStore("result");
						} catch (RecordStoreException ex) {
							ex.printStackTrace();
						}

						CricketGame.stage = this.game.stage;
						storeManager.initResultRecords();
						// The new stage and matchIndex 0 are saved here, which is why the later
						// save at the end of the method skips matchIndex 0.
						storeManager.saveMatchInfo(CricketGame.selectedTeam, this.game.stage, this.game.matchIndex);
					} else {
						CricketGame.selectedTeam = currentTeamIdx;

						try {
							try {
								CricketGame.countryStore = RecordStore.openRecordStore("country", true);
								ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
								DataOutputStream dataStream = new DataOutputStream(byteStream);

								// Rewrites records 1 to 16 of "country" with allTeams[0..15], one
								// UTF string per record. setRecord needs those record ids to exist
								// already, and reset() after each write keeps each record to a
								// single string.
								for(int count = 1; count <= 16; ++count) {
									dataStream.writeUTF(allTeams[count - 1]);
									byte[] buffer = byteStream.toByteArray();
									CricketGame.countryStore.setRecord(count, buffer, 0, buffer.length);
									byteStream.reset();
								}

								// Reloads the list after the rewrite; stage 1 does not reload in
								// its matching branch.
								storeManager.loadCountries();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} finally {
							// Runs even when the write fails, so the store opened above is closed
							// on every path that reaches here.
							try {
								CricketGame.countryStore.closeRecordStore();
							} catch (RecordStoreNotOpenException ex) {
								ex.printStackTrace();
							} catch (RecordStoreException ex) {
								ex.printStackTrace();
							}

						}
					}
				} else {
					// Any match before the last of the stage just moves matchIndex on; the save
					// near the end of the method stores it.
					++this.game.matchIndex;
					storeManager.scanAll = false;
				}
				break;
			case 1:
				// Stage 1 checks at matchIndex 5, the sixth match, and advances only when
				// findCountryIndex returns 3 or less.
				if (this.game.matchIndex == 5) {
					String[] allTeams = storeManager.loadCountries();
					int currentTeamIdx = CricketGame.selectedTeam;
					CricketGame.selectedTeam = storeManager.findCountryIndex(CricketGame.selectedTeam, this.game.stage, this.teamName);
					if (CricketGame.selectedTeam <= 3) {
						++this.game.stage;
						this.game.matchIndex = 0;

						try {
							RecordStore.deleteRecordStore("result");
						} catch (RecordStoreException ex) {
							ex.printStackTrace();
						}

						CricketGame.stage = this.game.stage;
						storeManager.initResultRecords();
						storeManager.saveMatchInfo(CricketGame.selectedTeam, this.game.stage, this.game.matchIndex);
					} else {
						CricketGame.selectedTeam = currentTeamIdx;

						try {
							try {
								// Same 16-record rewrite as in stage 0, with no reload afterwards.
								CricketGame.countryStore = RecordStore.openRecordStore("country", true);
								ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
								DataOutputStream dataStream = new DataOutputStream(byteStream);

								for(int count = 1; count <= 16; ++count) {
									dataStream.writeUTF(allTeams[count - 1]);
									byte[] buffer = byteStream.toByteArray();
									CricketGame.countryStore.setRecord(count, buffer, 0, buffer.length);
									byteStream.reset();
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} finally {
							try {
								CricketGame.countryStore.closeRecordStore();
							} catch (RecordStoreNotOpenException ex) {
								ex.printStackTrace();
							} catch (RecordStoreException ex) {
								ex.printStackTrace();
							}

						}
					}
				} else {
					++this.game.matchIndex;
					storeManager.scanAll = false;
				}
				break;
			case 2:
				// Stage 2 is a single match. stage advances to 3 only when teamName's side won:
				// a completed chase with battingFirst true, or a failed opponent chase with
				// battingFirst false. Losses break before the advance.
				if (this.runsScored >= this.game.target && !GameCanvas.firstInnings) {
					if (!this.battingFirst) {
						storeManager.updateResult(CricketGame.selectedTeam, CricketGame.opponent, 0);
						storeManager.scanAll = false;
						break;
					}

					storeManager.updateResult(CricketGame.selectedTeam, CricketGame.opponent, 1);
					CricketGame.selectedTeam = storeManager.findCountryIndex(CricketGame.selectedTeam, this.game.stage, this.teamName);
				} else {
					// With overs and wickets left, the match is not decided, so nothing is
					// recorded and the stage is unchanged.
					if (this.delivery.oversBowled < this.totalOvers && this.wicketsLost < 10) {
						break;
					}

					if (this.battingFirst) {
						storeManager.updateResult(CricketGame.selectedTeam, CricketGame.opponent, 0);
						storeManager.scanAll = false;
						break;
					}

					storeManager.updateResult(CricketGame.selectedTeam, CricketGame.opponent, 1);
					CricketGame.selectedTeam = storeManager.findCountryIndex(CricketGame.selectedTeam, this.game.stage, this.teamName);
				}

				// Reached only after a win at stage 2; stage becomes 3, and the next win shows the
				// cup screen.
				++this.game.stage;
				this.game.matchIndex = 0;
				storeManager.saveMatchInfo(CricketGame.selectedTeam, this.game.stage, this.game.matchIndex);
				break;
			case 3:
			default:
				break;
		}

		// Saves the new match index when the match was decided. A stage change has already saved
		// with matchIndex 0, and an undecided match saves nothing.
		if (this.game.matchIndex != 0) {
			if (this.runsScored >= this.game.target && !GameCanvas.firstInnings
					|| this.delivery.oversBowled >= this.totalOvers || this.wicketsLost >= 10) {
				storeManager.saveMatchInfo(CricketGame.selectedTeam, this.game.stage, this.game.matchIndex);
			}
		}

		// The midlet state and display change before this instance is freed. Once releaseResources
		// has nulled delivery and the rest, game.game is cleared so nothing renders through this
		// object again.
		this.game.midlet.state = 1;
		this.game.display.setCurrent(newGame);
		this.releaseResources();
		this.game.game = null;
		System.gc();
		this.game.stopGameThread();
	}

	/**
	 * Draws one frame by picking a single screen: finishMatch, the innings changeover, the chase
	 * intro, live play, or one of four result screens, in that order of checks.
	 */
	public final void render(Graphics graphics) {
		if (this.resultShown) {
			this.finishMatch(graphics);
			return;
		}

		// The innings counts as over once overs reach totalOvers or ten wickets fall. The check
		// still needs firstInnings and an active delivery, so a ball in flight finishes first.
		if ((this.delivery.oversBowled >= this.totalOvers || this.wicketsLost >= 10) && GameCanvas.firstInnings && this.delivery.active && !this.secondInningsStarted) {
			this.secondInningsStarted = true;
		} else if ((this.delivery.oversBowled >= this.totalOvers || this.wicketsLost >= 10) && GameCanvas.firstInnings && this.delivery.active) {
			// first innings over: keep the best figures and start the chase
			short i = 0;

			// This scans all 11 slots. The highest wicket count goes to game.topWickets with the
			// bowler's name, and the highest run count goes to game.topScore with the batsman's
			// name. The comparisons are strict, so the first of equal scores is kept. The name
			// vectors hold two entries per player, with the name at the even index 2*i. topScore
			// is a byte, so a top score above 127 wraps negative.
			while(i < 11) {
				// bowlerWickets, bowlerNames and batsmanRuns must each cover the 11 slots, and the
				// two name vectors need 22 elements, or the loop fails.
				if (this.game.topWickets < this.bowlerSelector.bowlerWickets[i]) {
					this.game.topWickets = this.bowlerSelector.bowlerWickets[i];
					this.game.topBowlerName = (String)this.bowlerSelector.bowlerNames.elementAt(2 * i);
				}

				if (this.game.topScore < this.delivery.batsmanRuns[i]) {
					this.game.topScore = (byte)this.delivery.batsmanRuns[i];
					if (this.battingFirst) {
						this.game.topBatsmanName = (String)this.teamPlayers.elementAt(2 * i);
					} else {
						this.game.topBatsmanName = (String)this.opponentPlayers.elementAt(2 * i);
					}
				}

				// Assigned on each pass, but it always holds the same final wicket count.
				this.game.firstInningsWickets = this.wicketsLost;
				i = (short)(i + 1);
			}

			// battingFirst now marks that the other side is at the crease, so teamPlayers and
			// opponentPlayers swap roles in the scorecard and result code.
			if (this.battingFirst) {
				this.battingFirst = false;
			} else {
				this.battingFirst = true;
			}

			// From here GameCanvas.firstInnings is false, and every check in this class reads
			// "!GameCanvas.firstInnings" as the chase being under way.
			GameCanvas.firstInnings = false;
			this.introShowing = true;
			// Overs restart at zero for the chase, while runsScored only feeds the new target.
			this.delivery.oversBowled = 0;
			// Worked example: a first-innings total of 150 gives target 151, and the intro and
			// result screens show 150 as target - 1.
			this.game.startGameWithTarget(this.runsScored + 1, this.teamName, this.opponentName, this.teamPlayers, this.opponentPlayers, this.battingFirst, this.totalOvers, this.homeTeamIndex, this.awayTeamIndex);
			this.bowlerSelector.buildMenu();
		}

		// The chase intro is drawn through game.game, the object that GameCanvas holds after
		// startGameWithTarget, so its pitch and wicket images are used rather than this
		// instance's.
		if (!GameCanvas.firstInnings && this.introShowing && this.delivery.active) {
			graphics.drawImage(this.game.game.pitchImage, 0, 0, 0);
			graphics.drawImage(this.game.game.wicketsImage, (this.game.width - this.game.game.wicketsImage.getWidth()) / 2, 95 - this.game.game.wicketsImage.getHeight(), 0);

			int y = 0;

			// The pause image is drawn every 4 pixels down to screenHeight, laid over the pitch
			// before the text is written.
			while(y <= this.screenHeight) {
				graphics.drawImage(this.pauseScreenImage, 0, y, 0);
				y += 4;
			}

			graphics.setColor(255, 180, 0);
			graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
			this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" V/S ").append(this.opponentName).toString(), 0, 10, 1, 1, 1);
			// battingFirst true here means teamName's side is chasing, so the opponent's total and
			// the "YOUR TARGET" wording come first. In the else branch teamName set the total and
			// "OPP TARGET" is shown.
			if (this.battingFirst) {
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.opponentName).append(" ").append(this.game.target - 1).append("/").append(this.game.firstInningsWickets).toString(), 10, 40, 0, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBatsmanName).append(" ").append(this.game.topScore).append("(R)").toString(), -5, 60, 2, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBowlerName).append(" ").append(this.game.topWickets).append("(W)").toString(), -5, 80, 2, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append("YOUR TARGET IS ").append(this.game.target).toString(), 0, this.game.height / 2 + 10, 1, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append("TOTAL OVERS ").append(this.totalOvers).toString(), 0, this.game.height / 2 + 30, 1, 0, 1);
			} else {
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" ").append(this.game.target - 1).append("/").append(this.game.firstInningsWickets).toString(), 10, 40, 0, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBowlerName).append(" ").append(this.game.topWickets).append("(W)").toString(), -5, 60, 2, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBatsmanName).append(" ").append(this.game.topScore).append("(R)").toString(), -5, 80, 2, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append("OPP TARGET IS ").append(this.game.target).toString(), 0, this.game.height / 2 + 10, 1, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append("TOTAL OVERS ").append(this.totalOvers).toString(), 0, this.game.height / 2 + 30, 1, 0, 1);
			}

		} else if ((this.runsScored < this.game.target || GameCanvas.firstInnings || !this.delivery.active) && ((this.delivery.oversBowled < this.totalOvers && this.wicketsLost < 10) || CricketView.animating || GameCanvas.firstInnings || !this.delivery.active)) {
			if (GameCanvas.firstInnings && this.secondInningsStarted) {
				graphics.setColor(10, 80, 250);
				graphics.fillRect(0, (this.screenHeight / 2 - 10), this.screenWidth, 30);
				this.game.textRenderer.drawText(graphics, "SECOND INNING", 0, (this.screenHeight / 2 - 7), 1, 0, 0);
				this.game.textRenderer.drawText(graphics, "PLEASE WAIT...", 0, (this.screenHeight / 2 + 7), 1, 0, 0);
			} else {
				// && binds tighter than ||, so scorecardRequested alone is enough to show the scorecard.
				// Otherwise every listed condition is needed, including shotType BAT_WALKING and a batsman
				// who is not running.
				if ((this.delivery.overEnded && !this.bowlerAnimator.finished && this.delivery.active && !this.fieldViewOpen && this.delivery.oversBowled != 0 && !this.umpire.active) && this.batsmanController.shotType == Batter.BAT_WALKING && !this.fieldingSide.popup.drawn || this.scorecardRequested) {
					// Clearing bowlerActive stops the run-up drawing in the pitch view until a key
					// or the selector sets it again.
					this.bowlerActive = false;
					// The first frame of the scorecard sets scorecardShown, which the '#' handler uses to
					// step on to the bowler stats.
					if (!this.scorecardShown) {
						this.scorecardShown = true;
					}

					// The scorecard frames turn game input on, so the '#' and over-end keys can be
					// handled while it shows.
					this.game.inputEnabled = true;
					if (this.bowlerStatsShown) {
						(new ScoreRenderer(this.game, graphics)).drawBowlerStats();
						return;
					}

					// The squad drawn follows battingFirst, so the scorecard always lists the side
					// now batting.
					if (this.scorecardShown && this.battingFirst) {
						(new ScoreRenderer(this.game, graphics)).drawScorecard(this.teamPlayers, this.delivery.batsmanRuns, this.delivery.batsmanStates, this.wicketsLost, this.delivery.oversBowled);
					} else if (this.scorecardShown) {
						(new ScoreRenderer(this.game, graphics)).drawScorecard(this.opponentPlayers, this.delivery.batsmanRuns, this.delivery.batsmanStates, this.wicketsLost, this.delivery.oversBowled);
					}
				} else if (this.bowlerSelector.visible && !this.battingFirst && this.delivery.active && this.bowlerSelector.visible && !this.umpire.active && this.bowlerSelector.selecting && this.delivery.ballsInOver == 0) {
					this.bowlerSelector.drawSelecting(graphics);
				} else {
					// In the fielding view only the fielders and the run slider are drawn, and the
					// bottom bar is left out.
					if (this.fieldViewOpen) {
						try {
							// Exceptions from the field paint are swallowed so the run slider
							// still draws.
							this.fieldingSide.paint(graphics);
						} catch (Exception ex) {
						}

						this.runSlider.paint(graphics);
					} else {
						graphics.drawImage(this.pitchImage, 0, 0, 0);
						// The clip limits the runner strip to one 44 by 83 frame at (150, 190);
						// the full-screen clip is restored straight after.
						graphics.setClip(150, 190, 44, 83);
						graphics.drawImage(this.runnerImage, 150 - this.runnerStep * 44, 190, 0);
						graphics.setClip(0, 0, this.game.width, this.game.height);
						// With no umpire call, the standing fielders sit centred at the bottom.
						// During a call, the stumps are drawn with their base at y 285 instead.
						if (!this.umpire.active) {
							graphics.drawImage(this.standingImage, this.game.width / 2 - this.standingImage.getWidth() / 2, this.game.height - this.standingImage.getHeight(), 0);
						} else {
							graphics.drawImage(this.wicketsImage, this.screenWidth / 2 - this.wicketsImage.getWidth() / 2, 285 - this.wicketsImage.getHeight(), 0);
						}

						this.delivery.drawScoreBar(graphics);
						if (this.fieldingSide.popup.runOut) {
							graphics.drawImage(this.wicketsImage, this.screenWidth / 2 - this.wicketsImage.getWidth() / 2, 95 - this.wicketsImage.getHeight(), 0);
							if (!this.outSoundPlayed) {
								this.game.soundManager.playSound("outS");
								this.outSoundPlayed = true;
							}

							this.umpire.draw(graphics);
						}

						// A falling wicket is shown only for a ball that hit the stumps above posY
						// 47 and was neither wide, pending nor caught.
						if (this.delivery.stumpsHit && !this.delivery.wide && this.delivery.posY < 47 && !this.delivery.pending && !this.delivery.caught) {
							graphics.drawImage(this.fallingWicketImage, this.screenWidth / 2 - this.fallingWicketImage.getWidth() / 2, 95 - this.fallingWicketImage.getHeight(), 0);
						}

						// At most one of these branches draws the stumps. The last branch tests
						// the opposite of the falling-wicket test above, so a non-pending ball
						// always gets either the falling or the standing stumps.
						if (this.delivery.touchedPad && !this.delivery.wide && this.umpire.active && !this.delivery.pending && !this.delivery.caught) {
							graphics.drawImage(this.wicketsImage, this.screenWidth / 2 - this.wicketsImage.getWidth() / 2, 95 - this.wicketsImage.getHeight(), 0);
							if (!this.outSoundPlayed) {
								this.game.soundManager.playSound("outS");
								this.outSoundPlayed = true;
							}

							this.umpire.draw(graphics);
						} else if (this.delivery.caught && this.umpire.active && !this.delivery.pending) {
							graphics.drawImage(this.wicketsImage, this.screenWidth / 2 - this.wicketsImage.getWidth() / 2, 95 - this.wicketsImage.getHeight(), 0);
							if (!this.outSoundPlayed) {
								this.game.soundManager.playSound("outS");
								this.outSoundPlayed = true;
							}

							this.umpire.draw(graphics);
						} else if (this.umpire.active && this.delivery.struck && this.delivery.stepCount > 0) {
							this.umpire.draw(graphics);
							graphics.drawImage(this.wicketsImage, this.screenWidth / 2 - this.wicketsImage.getWidth() / 2, 95 - this.wicketsImage.getHeight(), 0);
						} else if (!this.delivery.pending && (!this.delivery.stumpsHit || this.delivery.wide || this.delivery.posY >= 47 || this.delivery.pending || this.delivery.caught)) {
							graphics.drawImage(this.wicketsImage, this.screenWidth / 2 - this.wicketsImage.getWidth() / 2, 95 - this.wicketsImage.getHeight(), 0);
						}

						if (this.delivery.wide && this.umpire.active) {
							this.umpire.draw(graphics);
						}

						// Batter's frame advances every live pitch frame, whether or not it is
						// drawn this frame.
						this.batsmanController.advanceFrame();
						// Above posY 30 the ball is still in play; at 30 or less the landed replay
						// or the normal advance runs below.
						if (this.delivery.posY > 30) {
							if (this.delivery.pending && this.delivery.struck) {
								// Example: a pending struck ball draws the appeal with appealCount
								// 0, 1 and 2, playing "appeal" only on 0. From the fourth such
								// frame (count 3) the keeper resets and the flight is replayed.
								if (this.appealCount >= 3) {
									this.keeper.frame = 0;
									this.keeper.offsetX = 0;
									this.delivery.replayFlight();
									if (this.delivery.touchedPad) {
										graphics.drawImage(this.fallingWicketImage, this.screenWidth / 2 - this.fallingWicketImage.getWidth() / 2 - 8, 95 - this.fallingWicketImage.getHeight(), 0);
										if (!this.outSoundPlayed) {
											this.game.soundManager.playSound("outS");
											this.outSoundPlayed = true;
										}

										this.umpire.draw(graphics);
									} else {
										graphics.drawImage(this.wicketsImage, this.screenWidth / 2 - this.wicketsImage.getWidth() / 2, 95 - this.wicketsImage.getHeight(), 0);
									}

									// The replay always starts from (60, 185), the same values the
									// fields start with.
									this.ballX = 60;

									// replay the ball's path from the bowler down to where it stopped
									for(this.ballY = 185; this.ballY > this.delivery.posY; graphics.drawImage(this.delivery.ball1Image, this.ballX, this.ballY, 0)) {
										if (this.ballY >= 30) {
											// Sideways drift applies only while y is 30 or more,
											// and only for aimY 115–130 (bend at y 120) or
											// 131–145 (bend at y 135). Below the bend on screen, x
											// moves by delivery.horizontalStep; above it, x moves by
											// swing. Any other aimY leaves the path
											// straight.
											if (this.delivery.aimY >= 115 && this.delivery.aimY <= 130) {
												if (this.ballY >= 120) {
													this.ballX += this.delivery.horizontalStep;
												} else {
													this.ballX += this.delivery.swing;
												}
											} else if (this.delivery.aimY >= 131 && this.delivery.aimY <= 145) {
												if (this.ballY >= 135) {
													this.ballX += this.delivery.horizontalStep;
												} else {
													this.ballX += this.delivery.swing;
												}
											}
										}

										// The step is verticalStep + 1, so even a verticalStep of
										// 0 moves the ball one pixel.
										this.ballY -= this.delivery.verticalStep + 1;
									}
								} else {
									// "appeal" plays once per appeal, on the frame where
									// appealCount is still 0.
									if (this.appealCount == 0) {
										this.game.soundManager.playSound("appeal");
									}

									this.keeper.draw(graphics);
									graphics.drawImage(this.wicketsImage, this.screenWidth / 2 - this.wicketsImage.getWidth() / 2, 95 - this.wicketsImage.getHeight(), 0);
									graphics.drawImage(this.standingImage, this.game.width / 2 - this.standingImage.getWidth() / 2, this.game.height - this.standingImage.getHeight(), 0);
									this.batsmanController.draw(graphics);
									// A new appeal image is built from awayColors on each appeal
									// frame.
									graphics.drawImage((new ImageAsset("/a/appeal.png", this.awayColors)).toImage(), 9, 142, 0);
									++this.appealCount;
									this.delivery.drawScoreBar(graphics);
								}
							} else {
								if (this.ballBowled) {
									// Once a ball is bowled with the selector up, the over-start
									// choice, the aim overlay or the aim panel is drawn. The
									// overlay is used when teamName's side bowls and the pointer
									// is set.
									if (this.bowlerSelector.visible) {
										this.bowlerActive = true;
										if (this.bowlerSelector.selecting && this.delivery.ballsInOver == 0) {
											this.bowlerSelector.drawSelecting(graphics);
										} else if (!this.umpire.active) {
											if (!this.battingFirst && this.bowlerSelector.pointerSet) {
												this.bowlerSelector.drawAimOverlay(graphics);
											} else {
												this.delivery.drawAimPanel(graphics);
												this.bowlerSelector.draw(graphics);
											}
										}
									} else if (this.bowlerActive && !this.umpire.active && !this.bowlerSelector.visible && !this.bowlerStatsShown && !this.scorecardShown) {
										this.bowlerAnimator.draw(graphics);
										this.delivery.drawScoreBar(graphics);
									}
								}

								this.keeper.draw(graphics);
								this.batsmanController.draw(graphics);
								// The ball moves only after the bowler animation finishes, so the
								// delivery waits for the run-up.
								if (this.bowlerAnimator.finished) {
									this.delivery.advance();
									this.delivery.drawBall(graphics);
								}
							}
						} else if (this.delivery.landed) {
							this.keeper.draw(graphics);
							this.batsmanController.draw(graphics);
							this.delivery.replayFlight();
							if (this.appealCount > 5) {
								this.delivery.drawBall(graphics);
							}
						} else {
							if (this.bowlerAnimator.finished) {
								this.delivery.advance();
								this.delivery.drawBall(graphics);
							}

							// Keeper and batsman draw here only while the ball has not landed;
							// advance() above may have just set landed.
							if (!this.delivery.landed) {
								this.keeper.draw(graphics);
								this.batsmanController.draw(graphics);
							}

							if (this.ballBowled && !this.umpire.active) {
								this.bowlerAnimator.draw(graphics);
								this.delivery.drawScoreBar(graphics);
							}
						}

						// The bottom info bar is drawn only in the pitch view, after all other
						// layers.
						this.drawOverInfo(graphics);
					}
				}
			}
		} else if (this.runsScored >= this.game.target) {
			// target reached: the chasing side won by wickets
			if (this.battingFirst) {
				(new LoadingCanvas()).drawBackground(graphics);
				(new CreditsScreen()).drawText(graphics, (new StringBuffer()).append(this.teamName).append(" V/S ").append(this.opponentName).toString(), 0, 10, 1, 1, 1);
				// Once stage is 3, the cup screen replaces the scorecard.
				if (this.game.stage != 3) {
					// The win banner uses homeColors, drawn centred at y 50 over a green box of
					// the same size.
					this.resultImage = (new ImageAsset("/result/win_d_match.png", this.homeColors)).toImage();
					int oldColor = graphics.getColor();
					graphics.setColor(86, 111, 36);
					graphics.fillRect((this.game.width >> 1) - (this.resultImage.getWidth() >> 1), 50, this.resultImage.getWidth(), this.resultImage.getHeight());
					graphics.setColor(oldColor);
					graphics.drawImage(this.resultImage, (this.game.width >> 1) - (this.resultImage.getWidth() >> 1), 50, 0);
					// Wickets in hand are 10 - wicketsLost; for example, 3 down gives "WON BY 7
					// WICKETS".
					this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" WON BY ").append(10 - this.wicketsLost).append(" WICKETS").toString(), 0, this.resultImage.getHeight() + 60, 1, 0, 1);
					// These maxima cover the innings just finished, while the game.top* fields
					// hold those kept from the first innings. Strict comparisons from zero keep
					// the first best, and a zero maximum leaves its name null.
					byte maxRunsScored = 0;
					byte maxWicketsTaken = 0;
					String bestBowlerName = null;
					String bestBatsmanName = null;

					for(int i = 0; i < 11; ++i) {
						if (maxWicketsTaken < this.bowlerSelector.bowlerWickets[i]) {
							maxWicketsTaken = this.bowlerSelector.bowlerWickets[i];
							bestBowlerName = (String)this.bowlerSelector.bowlerNames.elementAt(2 * i);
						}

						if (maxRunsScored < this.delivery.batsmanRuns[i]) {
							maxRunsScored = (byte)this.delivery.batsmanRuns[i];
							// teamPlayers is used because teamName's side batted in this innings.
							bestBatsmanName = (String)this.teamPlayers.elementAt(2 * i);
						}
					}

					// Rows at +80 and +95 show the first innings, and rows at +115 and +130 show
					// the chase.
					this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.opponentName).append(" ").append(this.game.target - 1).append("/").append(this.game.firstInningsWickets).toString(), 2, this.resultImage.getHeight() + 80, 0, 0, 1);
					this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBatsmanName).append(" ").append(this.game.topScore).append("(R)").toString(), -2, this.resultImage.getHeight() + 80, 2, 0, 1);
					// The bowler line is skipped when no wicket was taken, since bestBowlerName
					// would still be null.
					if (maxWicketsTaken > 0) {
						this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(bestBowlerName).append(" ").append(maxWicketsTaken).append("(W)").toString(), -2, this.resultImage.getHeight() + 95, 2, 0, 1);
					}

					this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" ").append(this.runsScored).append("/").append(this.wicketsLost).toString(), 2, this.resultImage.getHeight() + 115, 0, 0, 1);
					this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(bestBatsmanName).append(" ").append(maxRunsScored).append("(R)").toString(), -2, this.resultImage.getHeight() + 115, 2, 0, 1);
					if (this.game.topWickets > 0) {
						this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBowlerName).append(" ").append(this.game.topWickets).append("(W)").toString(), -2, this.resultImage.getHeight() + 130, 2, 0, 1);
					}
				} else {
					// At stage 3 the cup image and text replace the whole scorecard.
					try {
						this.resultImage = Image.createImage("/result/winnig_cup.png");
					} catch (IOException ex) {
						ex.printStackTrace();
					}

					graphics.drawImage(this.resultImage, (this.game.width >> 1) - (this.resultImage.getWidth() >> 1), 50, 0);
					this.game.textRenderer.drawText(graphics, "CONGRATULATION", 0, this.resultImage.getHeight() + 60, 1, 0, 1);
					this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" WON THE WORLDCUP").toString(), 0, this.resultImage.getHeight() + 80, 1, 0, 1);
				}

				if (!this.outSoundPlayed) {
					this.game.soundManager.playSound("splash");
				}

				// This spins inside render to keep the result on screen for 5 seconds, and nothing
				// else on this thread runs meanwhile. Setting resultShown afterwards makes the
				// next render call finishMatch.
				for(this.resultTimer = System.currentTimeMillis(); System.currentTimeMillis() - this.resultTimer < 5000L; ) {
					;
				}

				this.resultShown = true;
			} else {
				(new LoadingCanvas()).drawBackground(graphics);
				(new CreditsScreen()).drawText(graphics, (new StringBuffer()).append(this.teamName).append(" V/S ").append(this.opponentName).toString(), 0, 10, 1, 1, 1);
				this.resultImage = (new ImageAsset("/result/lose_match.png", this.awayColors)).toImage();
				int oldColor = graphics.getColor();
				graphics.setColor(86, 111, 36);
				graphics.fillRect((this.game.width >> 1) - (this.resultImage.getWidth() >> 1), 50, this.resultImage.getWidth(), this.resultImage.getHeight());
				graphics.setColor(oldColor);
				graphics.drawImage(this.resultImage, (this.game.width >> 1) - (this.resultImage.getWidth() >> 1), 50, 0);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" LOST BY ").append(10 - this.wicketsLost).append(" WICKETS").toString(), 0, this.resultImage.getHeight() + 60, 1, 0, 1);
				byte maxRunsScored = 0;
				byte maxWicketsTaken = 0;
				String bestBowlerName = null;
				String bestBatsmanName = null;

				for(int i = 0; i < 11; ++i) {
					if (maxWicketsTaken < this.bowlerSelector.bowlerWickets[i]) {
						maxWicketsTaken = this.bowlerSelector.bowlerWickets[i];
						bestBowlerName = (String)this.bowlerSelector.bowlerNames.elementAt(2 * i);
					}

					if (maxRunsScored < this.delivery.batsmanRuns[i]) {
						maxRunsScored = (byte)this.delivery.batsmanRuns[i];
						// The opponent batted in this innings, so its squad names the best
						// batsman.
						bestBatsmanName = (String)this.opponentPlayers.elementAt(2 * i);
					}
				}

				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.opponentName).append(" ").append(this.runsScored).append("/").append(this.wicketsLost).toString(), 2, this.resultImage.getHeight() + 85, 0, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(bestBatsmanName).append(" ").append(maxRunsScored).append("(R)").toString(), -2, this.resultImage.getHeight() + 85, 2, 0, 1);
				if (this.game.topWickets > 0) {
					this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBowlerName).append(" ").append(this.game.topWickets).append("(W)").toString(), -2, this.resultImage.getHeight() + 105, 2, 0, 1);
				}

				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" ").append(this.game.target - 1).append("/").append(this.game.firstInningsWickets).toString(), 2, this.resultImage.getHeight() + 130, 0, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBatsmanName).append(" ").append(this.game.topScore).append("(R)").toString(), -2, this.resultImage.getHeight() + 130, 2, 0, 1);
				if (maxWicketsTaken > 0) {
					this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(bestBowlerName).append(" ").append(maxWicketsTaken).append("(W)").toString(), -2, this.resultImage.getHeight() + 150, 2, 0, 1);
				}

				if (!this.outSoundPlayed) {
					this.game.soundManager.playSound("splash");
				}

				for(this.resultTimer = System.currentTimeMillis(); System.currentTimeMillis() - this.resultTimer < 5000L; ) {
					;
				}

				this.resultShown = true;
			}
		} else if (!this.battingFirst) {
			// chase failed: the side batting first won by runs
			(new LoadingCanvas()).drawBackground(graphics);
			(new CreditsScreen()).drawText(graphics, (new StringBuffer()).append(this.teamName).append(" V/S ").append(this.opponentName).toString(), 0, 10, 1, 1, 1);
			if (this.game.stage != 3) {
				this.resultImage = (new ImageAsset("/result/win_d_match.png", this.awayColors)).toImage();
				int oldColor = graphics.getColor();
				graphics.setColor(86, 111, 36);
				graphics.fillRect((this.game.width >> 1) - (this.resultImage.getWidth() >> 1), 50, this.resultImage.getWidth(), this.resultImage.getHeight());
				graphics.setColor(oldColor);
				graphics.drawImage(this.resultImage, (this.game.width >> 1) - (this.resultImage.getWidth() >> 1), 50, 0);
				// The margin is target - 1 - runsScored. For example, target 151 and 140 scored
				// gives "WON BY 10 RUNS".
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" WON BY ").append(this.game.target - 1 - this.runsScored).append(" RUNS").toString(), 0, this.resultImage.getHeight() + 60, 1, 0, 1);
				byte maxRunsScored = 0;
				byte maxWicketsTaken = 0;
				String bestBowlerName = null;
				String bestBatsmanName = null;

				for(int i = 0; i < 11; ++i) {
					if (maxWicketsTaken < this.bowlerSelector.bowlerWickets[i]) {
						maxWicketsTaken = this.bowlerSelector.bowlerWickets[i];
						bestBowlerName = (String)this.bowlerSelector.bowlerNames.elementAt(2 * i);
					}

					if (maxRunsScored < this.delivery.batsmanRuns[i]) {
						maxRunsScored = (byte)this.delivery.batsmanRuns[i];
						bestBatsmanName = (String)this.opponentPlayers.elementAt(2 * i);
					}
				}

				// The chasing opponent's innings comes first here, at +85 and +105, and teamName's
				// first innings follows at +130 and +150.
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.opponentName).append(" ").append(this.runsScored).append("/").append(this.wicketsLost).toString(), 2, this.resultImage.getHeight() + 85, 0, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(bestBatsmanName).append(" ").append(maxRunsScored).append("(R)").toString(), -2, this.resultImage.getHeight() + 85, 2, 0, 1);
				if (this.game.topWickets > 0) {
					this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBowlerName).append(" ").append(this.game.topWickets).append("(W)").toString(), -2, this.resultImage.getHeight() + 105, 2, 0, 1);
				}

				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" ").append(this.game.target - 1).append("/").append(this.game.firstInningsWickets).toString(), 2, this.resultImage.getHeight() + 130, 0, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBatsmanName).append(" ").append(this.game.topScore).append("(R)").toString(), -2, this.resultImage.getHeight() + 130, 2, 0, 1);
				if (maxWicketsTaken > 0) {
					this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(bestBowlerName).append(" ").append(maxWicketsTaken).append("(W)").toString(), -2, this.resultImage.getHeight() + 150, 2, 0, 1);
				}
			} else {
				try {
					this.resultImage = Image.createImage("/result/winnig_cup.png");
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				graphics.drawImage(this.resultImage, (this.game.width >> 1) - (this.resultImage.getWidth() >> 1), 50, 0);
				this.game.textRenderer.drawText(graphics, "CONGRATULATION", 0, this.resultImage.getHeight() + 60, 1, 0, 1);
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" WON THE WORLDCUP").toString(), 0, this.resultImage.getHeight() + 80, 1, 0, 1);
			}

			if (!this.outSoundPlayed) {
				this.game.soundManager.playSound("splash");
			}

			for(this.resultTimer = System.currentTimeMillis(); System.currentTimeMillis() - this.resultTimer < 5000L; ) {
				;
			}

			this.resultShown = true;
		} else {
			(new LoadingCanvas()).drawBackground(graphics);
			(new CreditsScreen()).drawText(graphics, (new StringBuffer()).append(this.teamName).append(" V/S ").append(this.opponentName).toString(), 0, 10, 1, 1, 1);
			this.resultImage = (new ImageAsset("/result/lose_match.png", this.homeColors)).toImage();
			int oldColor = graphics.getColor();
			graphics.setColor(86, 111, 36);
			graphics.fillRect((this.game.width >> 1) - (this.resultImage.getWidth() >> 1), 50, this.resultImage.getWidth(), this.resultImage.getHeight());
			graphics.setColor(oldColor);
			graphics.drawImage(this.resultImage, (this.game.width >> 1) - (this.resultImage.getWidth() >> 1), 50, 0);
			this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" LOST BY ").append(this.game.target - 1 - this.runsScored).append(" RUNS").toString(), 0, this.resultImage.getHeight() + 60, 1, 0, 1);
			byte maxRunsScored = 0;
			byte maxWicketsTaken = 0;
			String bestBowlerName = null;
			String bestBatsmanName = null;

			for(int i = 0; i < 11; ++i) {
				if (maxWicketsTaken < this.bowlerSelector.bowlerWickets[i]) {
					maxWicketsTaken = this.bowlerSelector.bowlerWickets[i];
					bestBowlerName = (String)this.bowlerSelector.bowlerNames.elementAt(2 * i);
				}

				if (maxRunsScored < this.delivery.batsmanRuns[i]) {
					maxRunsScored = (byte)this.delivery.batsmanRuns[i];
					// teamName's side batted in the chase, so its squad names the best batsman.
					bestBatsmanName = (String)this.teamPlayers.elementAt(2 * i);
				}
			}

			this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.opponentName).append(" ").append(this.game.target - 1).append("/").append(this.game.firstInningsWickets).toString(), 2, this.resultImage.getHeight() + 85, 0, 0, 1);
			this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBatsmanName).append(" ").append(this.game.topScore).append("(R)").toString(), -2, this.resultImage.getHeight() + 85, 2, 0, 1);
			if (maxWicketsTaken > 0) {
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(bestBowlerName).append(" ").append(maxWicketsTaken).append("(W)").toString(), -2, this.resultImage.getHeight() + 105, 2, 0, 1);
			}

			this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.teamName).append(" ").append(this.runsScored).append("/").append(this.wicketsLost).toString(), 2, this.resultImage.getHeight() + 130, 0, 0, 1);
			this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(bestBatsmanName).append(" ").append(maxRunsScored).append("(R)").toString(), -2, this.resultImage.getHeight() + 130, 2, 0, 1);
			if (this.game.topWickets > 0) {
				this.game.textRenderer.drawText(graphics, (new StringBuffer()).append(this.game.topBowlerName).append(" ").append(this.game.topWickets).append("(W)").toString(), -2, this.resultImage.getHeight() + 150, 2, 0, 1);
			}

			if (!this.outSoundPlayed) {
				this.game.soundManager.playSound("splash");
			}

			for(this.resultTimer = System.currentTimeMillis(); System.currentTimeMillis() - this.resultTimer < 5000L; ) {
				;
			}

			this.resultShown = true;
		}

	}

	/**
	 * The bottom bar is hidden while the selector shows, during a wide, and when posY is
	 * 60 or less or exactly 185. In the chase, past ballsInOver 0, it alternates between OVERS and
	 * TARGET by the parity of ballsInOver. lane indexes both the squad (2*lane) and batsmanRuns, so it
	 * must lie in 0–10.
	 */
	private void drawOverInfo(Graphics g) {
		// Each nested test returns without drawing, so the bar needs all of them: no selector, no
		// wide, and posY above 60 and not 185.
		if (!this.bowlerSelector.visible) {
			if (!this.delivery.wide) {
				if (!(this.delivery.posY <= 60)) {
					if (!(this.delivery.posY == 185)) {
						g.setColor(10, 10, 60);
						// The bar fills the band from height - 50 to height - 25, and both text
						// items sit at height - 42, inside it.
						g.fillRect(0, this.game.height - 50, this.game.width, 25);
						if (!GameCanvas.firstInnings && !(this.delivery.ballsInOver == 0)) {
							// Example: ballsInOver 2 shows "OVERS", and ballsInOver 3 shows
							// "TARGET".
							if (this.delivery.ballsInOver % 2 == 0) {
								this.game.textRenderer.drawText(g, (new StringBuffer()).append("OVERS ").append(this.totalOvers).toString(), -3, this.game.height - 17 - 25, 2, 0, 0);
							} else {
								this.game.textRenderer.drawText(g, (new StringBuffer()).append("TARGET ").append(this.game.target).toString(), -3, this.game.height - 17 - 25, 2, 0, 0);
							}
						}

						// At the start of an over the bar names the bowler from selectedIndex as
						// "BOWLER TO BATSMAN runs"; after that only the batsman and runs show.
						// selectedIndex must also stay within 0–10.
						if (this.battingFirst) {
							if (this.delivery.ballsInOver == 0) {
								this.game.textRenderer.drawText(g, (new StringBuffer()).append(this.bowlerSelector.bowlerNames.elementAt(2 * this.bowlerSelector.selectedIndex)).append(" TO ").append(this.teamPlayers.elementAt(2 * this.batsmanController.lane)).append(" ").append(this.delivery.batsmanRuns[this.batsmanController.lane]).toString(), 5, this.game.height - 17 - 25, 0, 0, 0);
							} else {
								this.game.textRenderer.drawText(g, (new StringBuffer()).append(this.teamPlayers.elementAt(2 * this.batsmanController.lane)).append(" ").append(this.delivery.batsmanRuns[this.batsmanController.lane]).toString(), 5, this.game.height - 17 - 25, 0, 0, 0);
							}
						} else if (this.delivery.ballsInOver == 0) {
							this.game.textRenderer.drawText(g, (new StringBuffer()).append(this.bowlerSelector.bowlerNames.elementAt(2 * this.bowlerSelector.selectedIndex)).append(" TO ").append(this.opponentPlayers.elementAt(2 * this.batsmanController.lane)).append(" ").append(this.delivery.batsmanRuns[this.batsmanController.lane]).toString(), 5, this.game.height - 17 - 25, 0, 0, 0);
						} else {
							this.game.textRenderer.drawText(g, (new StringBuffer()).append(this.opponentPlayers.elementAt(2 * this.batsmanController.lane)).append(" ").append(this.delivery.batsmanRuns[this.batsmanController.lane]).toString(), 5, this.game.height - 17 - 25, 0, 0, 0);
						}

					}
				}
			}
		}
	}

	/**
	 * While the chase intro is up, a key only
	 * dismisses it, and only once the delivery is active.
	 */
	public final void handleKey(int keyCode) {
		if (this.introShowing) {
			if (this.delivery.active) {
				this.introShowing = false;
			}
		} else {
			// The slider gets the key, but the checks further down still run on the same key,
			// because only this first chain is exclusive.
			if (this.fieldViewOpen) {
				this.runSlider.onKey(keyCode);
			} else if (keyCode == Canvas.KEY_POUND) {
				// '#' is accepted only with no run, animation or moving ball. The first press sets
				// scorecardRequested, and render then shows the scorecard. The second press switches to
				// bowlerStatsShown, which render draws as the bowler stats. The third press clears all
				// three flags and resumes play.
				if (!this.fieldingSide.popup.drawn && !CricketView.animating && !this.delivery.struck && this.delivery.active) {
					if (!this.scorecardRequested) {
						this.scorecardRequested = true;
					} else if (this.bowlerStatsShown) {
						this.scorecardRequested = false;
						this.scorecardShown = false;
						this.bowlerStatsShown = false;
					}

					// The switch needs render to have set scorecardShown since the first press. A
					// second press before any scorecard frame therefore leaves the scorecard up.
					if (this.scorecardShown && !this.bowlerStatsShown) {
						this.scorecardShown = false;
						this.bowlerStatsShown = true;
					}
				}
			} else if (keyCode == Canvas.KEY_NUM5) {
				// '5' with no overlay, run or moving ball opens the bowler selector and pauses the
				// run-up.
				if (!this.bowlerStatsShown && !this.scorecardShown && !this.fieldingSide.popup.drawn && !CricketView.animating && !this.delivery.struck && this.delivery.active) {
					this.bowlerSelector.visible = true;
					this.bowlerActive = false;
				}
			}

			// When teamName's side bowls and the pointer is placed, aiming keys go to the
			// selector, and the key may still be used below.
			if (!this.battingFirst && this.bowlerSelector.pointerSet && !this.bowlerSelector.selecting) {
				this.bowlerSelector.onKey(keyCode);
			}

			// When the opponent bowls, each key at over end picks a random bowler. If the
			// scorecard is showing after the first over, the key first switches to the bowler
			// stats and hides the selector.
			if (this.battingFirst && this.delivery.overEnded) {
				this.bowlerSelector.selecting = false;
				if (this.delivery.oversBowled == 0 || !this.scorecardShown || this.bowlerStatsShown) {
					this.bowlerSelector.pickRandomBowler();
					this.delivery.overEnded = false;
					this.bowlerStatsShown = false;
					this.scorecardShown = false;
				} else {
					this.bowlerStatsShown = true;
					this.bowlerSelector.visible = false;
				}
			}

			// With ballsInOver 0 and the selector choosing, the returns keep the key from reaching
			// batsmanController.
			if (this.delivery.ballsInOver == 0 && this.bowlerSelector.selecting) {
				// At over end a key first moves from the scorecard to the bowler stats. The next
				// key clears the over flags, opens the selector and restarts the bowler animation
				// at frame 0.
				if (this.delivery.overEnded) {
					if (this.scorecardShown && !this.bowlerStatsShown) {
						this.bowlerStatsShown = true;
						return;
					}

					this.delivery.overEnded = false;
					this.bowlerSelector.visible = true;
					this.ballBowled = true;
					this.bowlerStatsShown = false;
					this.scorecardShown = false;
					this.bowlerAnimator.frameIndex = 0;
					return;
				}

				// With teamName's side bowling at the start of an over, the key opens the
				// selector, arms the next ball and, once the selector has drawn, goes to it.
				if (!this.battingFirst) {
					this.bowlerSelector.visible = true;
					this.delivery.overEnded = false;
					this.ballBowled = true;
					this.bowlerAnimator.frameIndex = 0;
					if (this.bowlerSelector.drawn && !this.battingFirst) {
						this.bowlerSelector.onKey(keyCode);
					}

					return;
				}
			} else if (!this.bowlerAnimator.finished && keyCode == Canvas.KEY_NUM5 && !this.bowlerStatsShown && !this.scorecardShown) {
				if (!this.bowlerStatsShown && !this.scorecardShown && !this.fieldingSide.popup.drawn && !CricketView.animating && !this.delivery.struck && this.bowlerSelector.visible) {
					this.delivery.prepareDelivery();
					this.delivery.active = false;
					this.ballBowled = true;
					this.bowlerAnimator.frameIndex = 0;
				}
			} else if (this.battingFirst) {
				this.batsmanController.handleKey(keyCode);
			}

		}
	}

	/**
	 * Copies the match settings and fills the two 12-entry palettes from the "color_final" word
	 * list, parsed as shorts.
	 */
	private void setupMatch(String homeName, String awayName, Vector homeSquad, Vector awaySquad, boolean batFirst, byte totalOversIn, byte homeColorIdx, byte awayColorIdx) {
		this.teamName = homeName;
		this.opponentName = awayName;
		this.teamPlayers = homeSquad;
		this.opponentPlayers = awaySquad;
		this.battingFirst = batFirst;
		this.totalOvers = totalOversIn;
		this.homeTeamIndex = homeColorIdx;
		this.awayTeamIndex = awayColorIdx;
		this.homeColors = new short[12];
		this.awayColors = new short[12];
		WordListLoader colorFile = new WordListLoader("color_final");
		Vector parsedColors = colorFile.loadWords();
		byte colorSlot = 0;

		// each team owns 12 consecutive colour entries
		for(int jj = 12 * homeColorIdx; jj < 12 * homeColorIdx + 12; ++jj) {
			// With batFirst true the home block goes to homeColors. Otherwise it goes to
			// awayColors and the away block fills homeColors, so homeColors always holds the side
			// batting first.
			if (batFirst) {
				this.homeColors[colorSlot] = Short.parseShort(String.valueOf(parsedColors.elementAt(jj)));
			} else {
				this.awayColors[colorSlot] = Short.parseShort(String.valueOf(parsedColors.elementAt(jj)));
			}

			++colorSlot;
		}

		colorSlot = 0;

		for(int kk = 12 * awayColorIdx; kk < 12 * awayColorIdx + 12; ++kk) {
			if (batFirst) {
				this.awayColors[colorSlot] = Short.parseShort(String.valueOf(parsedColors.elementAt(kk)));
			} else {
				this.homeColors[colorSlot] = Short.parseShort(String.valueOf(parsedColors.elementAt(kk)));
			}

			++colorSlot;
		}

	}

	/**
	 * Nulls the match data only after a result has been shown. It then runs gc and busy-waits one
	 * second either way, and this instance cannot be used again after a full release.
	 */
	public final void releaseResources() {
		if (this.resultShown) {
			this.delivery.batsmanBalls = null;
			this.delivery.batsmanRuns = null;
			this.bowlerSelector.bowlerOvers = null;
			this.bowlerSelector.bowlerRuns = null;
			this.bowlerSelector.bowlerWickets = null;
			this.delivery.batsmanStates = null;
			this.batsmanController = null;
			this.bowlerAnimator = null;
			this.delivery = null;
			this.fieldingSide.popup = null;
			this.fieldingSide = null;
			this.runSlider = null;
			// removeAllElements empties the shared name vector before the reference is dropped, so
			// any other holder of it also sees it empty.
			this.bowlerSelector.bowlerNames.removeAllElements();
			this.bowlerSelector.bowlerNames = null;
			this.bowlerSelector = null;
			this.umpire = null;
			this.keeper = null;
			this.teamPlayers.removeAllElements();
			this.teamPlayers = null;
			this.opponentPlayers.removeAllElements();
			this.opponentPlayers = null;
		}

		System.gc();
		long startMS = System.currentTimeMillis();

		while(System.currentTimeMillis() - startMS < 1000L) {
			;
		}

	}

	/**
	 * Drops image references across all collaborators. finishMatch calls it and then gc before
	 * building the next CricketGame; the owning objects stay in place, so drawing through them
	 * afterwards would meet null images.
	 */
	public final void releaseImages() {
		this.bowlerSelector.releaseImages();
		this.fieldingSide.throughImage = null;
		this.fieldingSide.through2Image = null;
		this.fieldingSide.frontFielderImage = null;
		this.fieldingSide.pickBallImage = null;
		this.fieldingSide.frames = null;
		this.fieldingSide.shadowImage = null;
		this.fieldingSide.bgImage = null;
		this.fieldingSide.catchStraightImage = null;
		this.fieldingSide.shadowImage = null;
		this.fieldingSide.popup.popupImage = null;
		this.fieldingSide.popup.imgWicket = null;
		this.fieldingSide.popup.imgWicket2 = null;
		this.keeper.keeperImage = null;
		this.batsmanController.images = null;
		this.bowlerAnimator.bowlerImage = null;
		this.umpire.umpireImage = null;
		this.umpire.frameBuffer = null;
		this.delivery.ball1Image = null;
		this.delivery.ball2Image = null;
		this.delivery.pointImage = null;
		this.delivery.arrowImage = null;
		this.delivery.shadowImage = null;
		this.pitchImage = null;
		this.runnerImage = null;
		this.standingImage = null;
		this.wicketsImage = null;
		this.keeper.keeperImage = null;
		this.umpire.umpireImage = null;
		this.bowlerSelector.stadiumImage = null;
		this.bowlerSelector.runnerImage = null;
		this.bowlerSelector.restImage = null;
		this.bowlerSelector.duckImage = null;
	}
}
