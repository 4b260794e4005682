import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Renders the wicketkeeper sprite and plays diving/receiving animations.
 * The keeper reacts to the ball trajectory using its x position and swing
 * from the Ball.
 */
public final class KeeperAnimation {
    /** Reference to the parent match canvas for state access */
    public MatchCanvas owner;

    /** Wicketkeeper sprite sheet (team-colored) */
    public Image keeperImage = null;

    /** Current animation frame index into frameCoords array */
    public int frame = 0;

    /** Sprite transform passed to Image.createImage for the current frame */
    public int transform = Sprite.TRANS_NONE;

    /** X offset for frame rendering (diving direction) */
    public int offsetX = 0;

    /** Timer counting frames while the ball is out of the keeper's range */
    public byte timer = 0;

    /**
     * Coordinates for each animation frame [srcX, screen x offset].
     */
    public short[][] frameCoords = { 
        { 0, 55 }, { 0, 55 }, { 80, 55 }, { 80, 55 }, {160,55,},{160,55},{240,64},{240,64},{320,64},
        { 320, 64 }, { 400, 44 }, { 400, 44 }};

    /**
     * The keeper sheet is recoloured with the away team colours.
     */
    public KeeperAnimation(MatchCanvas c) {
        owner = c;
        keeperImage = new ImageAsset("/d/Keeper.png", owner.awayColors).toImage();
    }

    /**
     * Draws the current keeper animation frame and advances the animation state.
     */
    public final void draw(Graphics g) {
        // The clip matches the 80x55 frame drawn at y 8.
        g.setClip(10+frameCoords[frame][1]+offsetX, 8  , 80, 55);
       
        // A transform of Sprite.TRANS_MIRROR flips the frame. A new Image is
        // created on every draw.
        Image frameImage = Image.createImage(keeperImage,frameCoords[frame][0],0,80,55,transform);

        g.drawImage(frameImage,10+frameCoords[frame][1]+offsetX,8,20);
        updateFrame();
        g.setClip(0,0,owner.screenWidth,owner.screenHeight);
    }
    /**
     * Advances the keeper animation frame based on ball position.
     * Selects dive/receive frames by matching bands of the ball's x position.
     */
    private void updateFrame() {

        // The keeper animates only while posY is in 31 to 90.
        boolean ballNearStumps = owner.delivery.posY <= 90 && owner.delivery.posY > 30;

        if (ballNearStumps) {
           // Each posX band advances one frame per draw up to its own cap: 11, 9, 7, 5, 5, 7, 9,
           // 11 from 35 to 190. Positions outside 35 to 190 advance nothing here.
           if(owner.delivery.posX >= 35 && owner.delivery.posX < 60){
                if(frame < 11){
                  frame++;
                  offsetX = -4;
                  transform = Sprite.TRANS_NONE;
                  if(frame > 6) offsetX = -7;
               }
            }
            else if(owner.delivery.posX >= 60 && owner.delivery.posX < 75){
                if(frame < 9){
                         frame++;
                         transform = Sprite.TRANS_NONE;
                         // swing 1 undoes the step past frame 4, holding the keeper there.
                         if((owner.delivery.swing == 1) && frame > 4){
                                offsetX = 0; frame--;
                         }
                         else if(owner.delivery.swing == 0){
                                offsetX = 2;
                         }
                  }
            }
            else if(owner.delivery.posX >= 75 && owner.delivery.posX < 85){
                if(frame < 7){
                         frame++;
                         transform = Sprite.TRANS_NONE;
                  }
            }
            else if(owner.delivery.posX >= 85 && owner.delivery.posX < 105){
                if(frame < 5){
                         frame++;
                         offsetX = 0;
                  }
            }
            else if(owner.delivery.posX >= 105 && owner.delivery.posX < 130){
                if(frame < 5){
                         frame++;
                         offsetX = 15;
                  }
            }
            else if((owner.delivery.posX >= 130 && owner.delivery.posX < 150 && frame < 7)
                    || (owner.delivery.posX >= 150 && owner.delivery.posX < 165 && frame < 9)
                    || (owner.delivery.posX >= 165 && owner.delivery.posX < 190 &&              frame < 11)){

                         frame++;
                         // The frame is mirrored and shifted by swing, e.g. swing -1 gives 12 and
                         // swing 1 gives 18.
                         offsetX = 15 + 3 * owner.delivery.swing;
                         transform = Sprite.TRANS_MIRROR;
                  }
          
              // Caught shots moving left add an extra step, which can pass the band's cap.
              if(owner.delivery.caught && owner.batsmanController.shotType == Batter.BAT_DEFEND && owner.delivery.horizontalSpeed < 0){
                  frame++;offsetX = 0;
              }
              else if(owner.delivery.caught && owner.batsmanController.shotType == Batter.BAT_COVERDRIVE && owner.delivery.horizontalSpeed < 0){
                  frame++;offsetX = -6;
              }
               else{
                  if(((owner.delivery.speed >= 6 && frame % 3 == 2 && owner.delivery.swing < 0 && owner.delivery.posX < 80))
                  || (owner.delivery.speed >= 6 && frame % 3 == 2 && owner.delivery.swing > 0 && owner.delivery.posX > 150))
                       frame++;
               }
               // The extra steps can exceed the 12 entries of frameCoords, so the index is pulled
               // back to 10.
               if (frame > 11) frame = 10;
            }
        else if(timer < 7){
            timer++;
        }else if(timer == 7){
            frame = 0; transform = Sprite.TRANS_NONE; offsetX = 0;
            timer = 0;
        }


        if((owner.umpire.active || owner.batsmanController.shotType == Batter.BAT_RUNNING || owner.batsmanController.shotType == Batter.BAT_READY) && owner.delivery.struck){
          frame = 0;
          offsetX = 0;return;
        }
        if (!owner.delivery.active) return;
       
        frame = 0;
        offsetX = 0;
    }

}
