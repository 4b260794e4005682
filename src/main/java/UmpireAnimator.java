import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays the umpire signal animations and resets the match state
 * once an animation has finished.
 */
public final class UmpireAnimator {
    /** Reference to the parent game canvas for state access */
    public GameCanvas owner;

    /** Out card (a bowler selector in rest mode) drawn while state 1 is playing */
    public BowlerSelector outCard = null;

    /** Umpire sprite sheet image (horizontal strip of frames) */
    public Image umpireImage = null;

    /** Image tiled into the frame buffer as the backing layer behind the umpire sprite */
    public Image umpireFrameImage = null;

    /** Off-screen buffer holding the tiled backing layer */
    public Image frameBuffer = null;

    /** Current animation frame index */
    public byte frameIndex = -1;

    /** Last frame index of the current state's animation range */
    public byte lastFrameIndex = -1;

    /** Current animation state (0 to 4, -1 when none) */
    public byte state = -1;

    /** Step counter for the backward frame steps of state 3 */
    public byte stepCount = 0;

    /** Whether the animation is currently playing */
    public boolean active = false;

    /** Whether the animator is idle and ready to start a new event */
    public boolean idle = true;

    /** Animation tick counter for timing within states */
    public int tick = 0;

    public UmpireAnimator(GameCanvas gc) {
        owner = gc;
    }

    /**
     * Draws the current umpire animation frame.
     * Applies a frame border, renders the umpire sprite, and handles
     * state transitions (including sound effects and game state resets).
     */
    public final void draw(Graphics graphics) {
        // reset() clears umpireImage, so the strip is reloaded and the backing buffer rebuilt at
        // the start of each animation.
        if (umpireImage == null) {
            try {
                umpireImage = Image.createImage("/f/umpire-2.png");
                umpireFrameImage = owner.game.pauseScreenImage;
                frameBuffer = Image.createImage(70,49);
                Graphics g = frameBuffer.getGraphics();
                // Draws the backing image at rows 0, 4, ..., 44 to fill the 70x49 buffer.
                for(int i=0;i<12;i++){
                    g.drawImage(umpireFrameImage,0,4*i,0);
                }
            } catch (java.io.IOException e) {

                System.out.println("error");

            }

        }
        // A frameIndex of -1 means no animation is set. Running past the last frame ends the
        // animation, and reset() then applies the state's match outcome.
        if (this.frameIndex > this.lastFrameIndex || this.frameIndex == -1) {
            this.reset();
            return;
            }

            graphics.setClip(0, 0, 70, 49);
        graphics.drawImage(frameBuffer,0,0,0);
        // Frames are 69 px apart in the strip, e.g. frame 4 is drawn at x -276.
        graphics.drawImage(this.umpireImage, -this.frameIndex * 69, 0, 0);
        graphics.setClip(0, 0, owner.width, owner.height);

            // Frame 4 only occurs in state 3. outSoundPlayed keeps the sound to once per animation
            // until reset() clears it.
            if (!owner.game.outSoundPlayed && this.frameIndex == 4) {
                owner.soundManager.playSound("outS");
                owner.game.outSoundPlayed = true;
            }

        // State 3 steps back from its last frame on even ticks while the line below steps forward,
        // so the drawn frames are 4, 5, 6, 5, 6, 5, 6. Frame 7 then triggers reset on tick 7.
        if (this.state == 3 && this.frameIndex == this.lastFrameIndex && this.stepCount < 2) {
            if (this.tick % 4 == 3 && this.frameIndex == this.lastFrameIndex) {
                this.active = false;
                    this.reset();
            }
            if (this.tick % 2 == 0) {
                this.frameIndex--;
                this.stepCount++;
            }
        } else {
            // State 1 holds frame 7 and draws the bowler selector for ticks 0 to 13, then resets
            // on tick 14.
            if (this.state == 1 && this.tick % 15 == 14) {
                this.frameIndex += 1;
                this.active = false;
                this.reset();
            }
            else if (this.state == 1) {
                if (this.outCard == null) {
                        this.outCard = new BowlerSelector(owner.game, owner, false);
                    }

                    if (this.tick == 4) {
                        owner.game.batsmanController.setShot(Batter.BAT_RUNNING);
                    }

                    this.outCard.draw(graphics);
            }

            if (this.state == 2 || this.state == 0) {
                if (!owner.game.outSoundPlayed && this.frameIndex == 2 && this.state == 0) {
                    owner.soundManager.playSound("outS");
                    owner.game.outSoundPlayed = true;
                }
                // Frames advance on odd ticks, so state 2 draws 0, 0, 1, 1 and state 0 draws 2, 2,
                // 3, 3, each resetting on tick 4.
                if (this.frameIndex == this.lastFrameIndex && this.tick % 7 == 6) {
                    ++this.frameIndex;
                    this.active = false;
                    this.reset();
                }
                else if (this.frameIndex <= this.lastFrameIndex && this.tick % 2 == 1) {
                    ++this.frameIndex;
                }
            }

            if (this.state == 4) {
                if (this.frameIndex == this.lastFrameIndex && this.tick % 7 == 6) {
                    ++this.frameIndex;
                    this.active = false;
                    this.reset();
                }
                else if (this.frameIndex <= this.lastFrameIndex && this.tick % 3 == 2) {
                    ++this.frameIndex;
                }
            }

            if (this.state == 3) {
                    ++this.frameIndex;
            }
        }

        ++this.tick;
        // The border is drawn last so it overlays the sprite.
        graphics.setColor(0, 0, 0);
          graphics.drawRect(0, 0, 70, 48);
          graphics.drawRect(1, 1, 69 - 1, 47 - 1);
    }

    public final void setState(byte newState) {
        // A new state starts only while idle. idle is cleared here and reset() does not restore
        // it.
        if (this.idle) {
            this.state = newState;
            this.tick = 0;
            
            // Frame ranges per state: 0 is 2 to 3, 1 is 7 only, 2 is 0 to 1, 3 is 4 to 6, 4 is 8
            // to 9.
            switch(newState) {
                case 0:
                    this.frameIndex = 2;
                    this.lastFrameIndex = 3;
                    this.active = true;
                    break;
                case 1:
                    // Input stays off for state 1 until reset() turns it back on.
                    owner.inputEnabled = false;
                    this.frameIndex = 7;
                    this.lastFrameIndex = 7;
                    this.active = true;
                    break;
                case 2:
                    this.frameIndex = 0;
                    this.lastFrameIndex = 1;
                    this.active = true;
                    break;
                case 3:
                    this.frameIndex = 4;
                    this.lastFrameIndex = 6;
                    this.active = true;
                    break;
                case 4:
                    this.frameIndex = 8;
                    this.lastFrameIndex = 9;
            }

            this.idle = false;
        }

    }

    private void reset() {


        this.umpireImage = null;


        owner.game.batsmanController.played = false;
        owner.game.outSoundPlayed = false;

        // Must run before state is cleared below.
        switch (this.state) {
                case 0:
                    owner.game.delivery.runs = 6;
                    owner.game.batsmanController.resolveHit();
                    break;
                // Falls through into case 4, so state 1 also clears hit.
                case 1:
                    owner.game.wicketsLost++;
                    owner.game.delivery.caught = false;
                    owner.game.fieldingSide.popup.runOut = false;
                    owner.game.bowlerAnimator.finished = false;

                    if (!owner.game.delivery.hit) {
                        owner.game.delivery.hit = true;
                    }

                    owner.game.delivery.struck = false;
                    owner.game.batsmanController.resolveHit();
                case 4:
                    owner.game.delivery.hit = false;
                    break;
                case 2:
                    owner.game.runsScored++;
                    break;
                case 3:
                    owner.game.delivery.runs = 4;
                    owner.game.batsmanController.resolveHit();
            }


        this.active = false;
        this.state = -1;
        this.frameIndex = -1;
        this.lastFrameIndex = -1;
        this.stepCount = 0;
        owner.inputEnabled = true;
        this.tick = 0;
        System.gc();

        // busy-wait for 100 ms
        long t = System.currentTimeMillis();
        // Blocks the drawing thread for 100 ms.
        while(System.currentTimeMillis() - t < 100) {
        }
        if (!owner.game.battingFirst) {
                owner.game.bowlerSelector.pointerSet = true;
            }

        // KeeperAnimation returns the keeper to frame 0 while this is set.
        owner.game.delivery.active = true;
    }
}
