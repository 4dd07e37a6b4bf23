package com.elvavel.sniper;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.Random;

public class MyView extends SurfaceView implements Runnable, SurfaceHolder.Callback, View.OnTouchListener{
    
    static int screenWidth = 0;
    static int screenHeight = 0;
    
    /**
     * Indices 1, 3 and 14 hold the hit icons and 18 the damage overlay. Slots that are null are
     * skipped when scoring.
     */
    static Bitmap []mIMG2_Array = new Bitmap[21];
    
    public static int difficult_level = 0;
    
    private static float sw = 0;
    private static float sh = 0;
    
    // controller
    public static int zoomedStateImage_X = 0;
    public static int zoomedStateImage_Y = 0;
    private static float base_X = 0;
    private static float base_Y = 0;
    private static float base_Z = 0;
    private static float speedY = 0;
    private static float speedX = 0;
    private static boolean isSensorUp = false;
    private static boolean isSensorDown = false;
    private static boolean isSensorLeft = false;
    private static boolean isSensorRight = false;
    
    // aim shake
    private static boolean aimShake = false;
    private static int aimShake_X = 0;
    private static int aimShake_Y = 0;
    private static int aimShake_X_Count = 0;
    private static int aimShake_Y_Count = 0;
    private static int aimShake_distance_X = 0;
    private static int aimShake_distance_Y = 0;
    private static boolean aimShake_Change_X = false;
    private static boolean aimShake_Change_Y = false;
    
    private int bloodX, bloodY;
    
    ISniperActivity context = null;
    
    /**
     * Text is centred from fixed width estimates (50 and 260 units scaled by sw), not from
     * measured string widths.
     */
    private void paint_Gameplay_InGameMenu(J2ME_Graphics jGraphics)
    {
        // clip & reset BG
        jGraphics.setClip(0, 0, screenWidth, screenHeight);
        jGraphics.setColor(0, 0, 0);
        jGraphics.fillRect(0, 0, screenWidth, screenHeight);

        // draw time
        drawTime(jGraphics);
        
        // set text color
        jGraphics.setColor(0x7d, 0x7d, 0x7d);

        // draw pause
        int ty = (screenHeight>>1)-(int)(33*sh);
        int addx = (int)(50*sw);
        drawText(jGraphics, "Pause", 22, ((screenWidth-addx)>>1), ty, false);

        // draw info
        ty += 66;
        addx = (int)(260*sw);
        drawText(jGraphics, "click Meun key to continue", 22, ((screenWidth-addx)>>1), ty, false);
    }
    
    /**
     * Each call removes one health slot, from index 4 down to 0. The fifth call clears slot 0,
     * which sets state 104 and shows ads; after that healthID stays at 0.
     */
    private void checkHealth(J2ME_Graphics jGraphics )
    {
        jGraphics.drawImage( mIMG2_Array[ 18 ] , 0 , 0 );
        // The slot is cleared before index 0 is tested, so the final hit is the one that ends the
        // game.
        health[ healthID ] = false;
        
        if( !(health[ 0 ]) )
        {
            mix_State( 104 );
        
            ISniperActivity.enableADS(true);
            context.runOnUiThread(context);
        }
        else
        {
            healthID -= 1;
        }
    }
    
    private Bitmap bloodBigImg = null;
    private boolean isInitBlood = false;
    /**
     * Draws the blood image only on the first call of a show period. isInitBlood latches until a
     * call with isShow false.
     */
    private void showBlood(J2ME_Graphics jGraphics, boolean isShow)
    {
        if( isShow )
        {
            if( !isInitBlood )
            {
                // Centres an image of 53 by 40 units, each scaled by sw and sh.
                bloodX = ( ( ( screenWidth)  - (int)(53*sw) ) >> 1 );
                bloodY = ( ( ( screenHeight) - (int)(40*sh) ) >> 1 );
                jGraphics.drawImage(bloodBigImg, bloodX, bloodY);
                isInitBlood = true;
            }
        }
        else
        {
            isInitBlood = false;
        }
    }
    
    /**
     * Five health slots; healthID points at the next one to lose.
     */
    private boolean health[] = new boolean[5];
    private int healthID = 4;
    
    /**
     * Ids 0..4 for each of the three on-screen slots. initEnemy keeps the three ids distinct.
     */
    private int personID[] = new int[3];
    private boolean[] initPerson = new boolean[3];
    private int [] initDrawPersonCount = new int[3];
    private int [] initDrawPersonCount2 = new int[3];
    private int[] cur_PersonID = new int[3];
    
    private boolean[] isClacScore = new boolean[3];
    
    private int[] personDeadCount = new int[5];
    
    private boolean isInitEnemy = false;
    
    PersonAll per01 = null;
    PersonAll per02 = null;
    PersonAll per03 = null;
    PersonAll per04 = null;
    PersonAll per05 = null;
    
    private int enemy_number = 0;
    private int enemy_number_count = 0;
    private int enemy_max = 0;
    
    /**
     * Runs the death sequence for a touched person. For 30 calls it shows the hit icon and scores
     * once, then removes the person and frees its slot. personDeadCount is indexed by person id
     * (0..4), while isClacScore and initPerson are indexed by slot (0..2).
     */
    private void checkCollision(J2ME_Graphics jGraphics, PersonAll per, int curID, int drawIdx)
    {
        if( per.getTouched() )
        {
                if( personDeadCount[curID] < 30 )
                {
                    // enemy_number counts each kill once, on the first frame of its death
                    // sequence.
                    if( personDeadCount[curID] == 0 )
                    {
                        enemy_number++;
                    }
                    personDeadCount[curID]++;
                    
                    // Hit zone 0 scores 500, zone 1 scores 200, and any other zone except -1
                    // scores 100. No score is given while the matching icon is not loaded.
                    if( per.getSprite().collided_ID == 0 )
                    {
                        // score
                        if( mIMG2_Array[1] != null )
                        {
                            jGraphics.drawImage(mIMG2_Array[1], (int)(320*sw), (int)(60*sh));

                            // The flag keeps the score from being added on each of the 30 display
                            // frames.
                            if( isClacScore[drawIdx] )
                            {
                                calcSorce( 500 );
                                isClacScore[drawIdx] = false;
                            }
                        }
                    }
                    else if( per.getSprite().collided_ID == 1 )
                    {
                        if( mIMG2_Array[3] != null )
                        {
                            jGraphics.drawImage(mIMG2_Array[3], (int)(320*sw), (int)(110*sh));

                            if( isClacScore[drawIdx] )
                            {
                                calcSorce( 200 );
                                isClacScore[drawIdx] = false;
                            }
                        }
                    }else{
                        
                        if( per.getSprite().collided_ID != -1 && mIMG2_Array[14] != null )
                        {
                            jGraphics.drawImage(mIMG2_Array[14], (int)(320*sw), (int)(160*sh));
                            
                            if( isClacScore[drawIdx] )
                            {
                                calcSorce( 100 );
                                isClacScore[drawIdx] = false;
                            }
                        }
                    }
                }else{

                    // Setting initPerson makes the slot choose a new person id before drawing
                    // again.
                    per.killed();
                    initPerson[drawIdx] = true;
                    personDeadCount[curID] = 0;
                }
        }
    }
    
    /**
     * Pans the scene from the three sensor readings. The view offset is kept within Y in [-490*sh,
     * 0] and X in [-790*sw, 60*sw]. Every change to the offset is also applied to all five persons
     * by the same amount, so they stay fixed against the background.
     */
    private void moveSensorKeyGame(float sensorX, float sensorY, float sensorZ)
    {
        // keep the view inside its bounds
        if( zoomedStateImage_Y > 0 )
        {
            // Moves made later in this method can overshoot a limit by one step. These clamps pull
            // the offset back at the start of the next call.
            int speed = zoomedStateImage_Y - 0;
            per01.moveY(-speed);
            per02.moveY(-speed);
            per03.moveY(-speed);
            per04.moveY(-speed);
            per05.moveY(-speed);
            zoomedStateImage_Y -= speed;
        }
        
        if( zoomedStateImage_Y < (int)(-490*sh) )
        {
            int speed = (int)(-490*sh) - zoomedStateImage_Y;
            per01.moveY(speed);
            per02.moveY(speed);
            per03.moveY(speed);
            per04.moveY(speed);
            per05.moveY(speed);
            zoomedStateImage_Y += speed;
        }

        if( zoomedStateImage_X > (int)(60*sw) )
        {
            int speed = zoomedStateImage_X - (int)(60*sw);
            per01.moveX(-speed);
            per02.moveX(-speed);
            per03.moveX(-speed);
            per04.moveX(-speed);
            per05.moveX(-speed);
            zoomedStateImage_X -= speed;
        }
        
        if( zoomedStateImage_X < (int)(-790*sw) )
        {
            int speed = (int)(-790*sw) - zoomedStateImage_X;
            per01.moveX(speed);
            per02.moveX(speed);
            per03.moveX(speed);
            per04.moveX(speed);
            per05.moveX(speed);
            zoomedStateImage_X += speed;
        }
        
        int deep = 5;
        // With deep = 5 this gives 0.25. A reading must differ from its baseline by more than that
        // before it counts as a tilt.
        float speed = deep*0.05f;
        
        // A zero baseline means "not yet captured", so the first call records the current readings
        // as neutral. A genuine reading of exactly 0 is treated the same way and is captured
        // again.
        if( base_Y == 0 ) { base_Y = sensorX; base_X = sensorY; }
        // The pan step grows linearly with tilt. A reading 2.0 away from the baseline gives 5 *
        // 2.0 = 10 pixels per call.
        speedY = (deep * Math.abs(sensorX-base_Y));
        speedX = (deep * Math.abs(sensorY-base_X));

        if( sensorZ > 0 )
        {
            if( sensorX < base_Y-speed )
            {
                if( !isSensorUp )
                {
                    // Reversing direction re-bases on the current reading, so the new direction is
                    // measured from where the tilt turned rather than from the first neutral
                    // point.
                    if( isSensorDown ) {base_Y = sensorX; isSensorDown=false; }
                    isSensorUp=true;
                }
            }
            else if( sensorX > base_Y+speed )
            {
                if( !isSensorDown )
                {
                    if( isSensorUp ) {base_Y = sensorX; isSensorUp=false; }
                    isSensorDown=true;
                }
            }
            else
            {
                isSensorUp=false;
                isSensorDown=false;
            }
        }
        else
        {
            // Z axis drives vertical movement in this orientation
            if( base_Z == 0 ) { base_Z = sensorZ; }
            // In this branch the vertical step comes from Z alone and replaces the X-based value
            // computed above.
            speedY = (deep * Math.abs(sensorZ-base_Z));
            
            if( sensorZ < base_Z+speed )
            {
                if( !isSensorUp )
                {
                    if( isSensorDown ) {base_Z = sensorZ; isSensorDown=false; }
                    isSensorUp=true;
                }
            }
            else if( sensorZ > base_Z-speed )
            {
                if( !isSensorDown )
                {
                    if( isSensorUp ) {base_Z = sensorZ; isSensorUp=false; }
                    isSensorDown=true;
                }
            }
            else
            {
                isSensorUp=false;
                isSensorDown=false;
            }
        }
        
        if( sensorY < base_X-speed )
        {
            if( !isSensorLeft )
            {
                if( isSensorRight ) {base_X = sensorY; isSensorRight=false;}
                isSensorLeft=true;
            }
        }
        else if( sensorY > base_X+speed )
        {
            if( !isSensorRight )
            {
                if( isSensorLeft ) {base_X = sensorY; isSensorLeft=false;}
                isSensorRight=true;
            }
        }
        else
        {
            isSensorLeft=false;
            isSensorRight=false;
        }

        // MOVE KEY
        int up;
        int down;
        int left;
        int right;
        
        // move key up
        if( isSensorUp )
        {
            // When Z is not positive the step is negated, so "up" shifts the offset the opposite
            // way to the Z > 0 case.
            if( sensorZ > 0 ) up = (int)(speedY); else up = -(int)(speedY);
            
            // Only one side is checked before moving. The step can carry the offset past the
            // limit, and the clamps at the top correct it on the next call.
            if( zoomedStateImage_Y<0 )
            {
                per01.moveY(up);
                per02.moveY(up);
                per03.moveY(up);
                per04.moveY(up);
                per05.moveY(up);
                zoomedStateImage_Y += up;
            }
        }

            // move key down
            if( isSensorDown )
            {
                if( sensorZ > 0 ) down = (int)(speedY); else down = -(int)(speedY);
                
                if( zoomedStateImage_Y > (int)(-490*sh) )
                {
                    per01.moveY(-down);
                    per02.moveY(-down);
                    per03.moveY(-down);
                    per04.moveY(-down);
                    per05.moveY(-down);
                    zoomedStateImage_Y-= down;
                }
            }

            // move key left
            if( isSensorLeft )
            {
                // The horizontal step always comes from sensorY, in both Z branches.
                left = (int)(speedX);
                
                if( zoomedStateImage_X<(int)(60*sw) )
                {
                    per01.moveX(left);
                    per02.moveX(left);
                    per03.moveX(left);
                    per04.moveX(left);
                    per05.moveX(left);
                    zoomedStateImage_X += left;
                }
            }

            // move key right
            if( isSensorRight )
            {
                right = (int)(speedX);
                
                if( zoomedStateImage_X > (int)(-790*sw) )
                {
                    per01.moveX(-right);
                    per02.moveX(-right);
                    per03.moveX(-right);
                    per04.moveX(-right);
                    per05.moveX(-right);
                    zoomedStateImage_X -= right;
                }
            }

        // aim shake while the device is held still
        if( !(isSensorUp) && !(isSensorDown) && !(isSensorLeft) && !(isSensorRight) && (difficult_level != 0) )
        {
            // The shake is anchored on the offset's magnitude when stillness begins. The anchor
            // and distances stay fixed until a tilt clears aimShake.
            if( !aimShake )
            {
                aimShake_X = Math.abs( zoomedStateImage_X );
                aimShake_Y = Math.abs( zoomedStateImage_Y );

                Random ran = new Random();
                // nextInt() % 4 lies in -3..3, so each distance is 0..6 pixels. For example, -3
                // gives 0 and 3 gives 6.
                aimShake_distance_X = Math.abs( ran.nextInt() % 4 + 3 );
                aimShake_distance_Y = Math.abs( ran.nextInt() % 4 + 3 );
                
                aimShake = true;
            }
           
            // The counter alternates between 0 and 1, so the aim moves one pixel every second
            // call.
            if( aimShake_X_Count < 1 )
            {
                aimShake_X_Count++;
            }
            else
            {
                aimShake_X_Count = 0;
                
 //X              
                if( !(aimShake_Change_X) )
                {
                    // The first phase shrinks |offset| one pixel at a time until it is
                    // aimShake_distance_X below the anchor. The second phase then grows it to the
                    // same distance above, and the phases alternate. Shake steps are not
                    // bounds-checked; the clamps at the top of the next call apply.
                    if( Math.abs( zoomedStateImage_X ) > aimShake_X - aimShake_distance_X )
                    {
                        //LEFT

                        if( zoomedStateImage_X > 0 )
                        {
                            zoomedStateImage_X--;
                            per01.moveX( -1 );
                            per02.moveX( -1 );
                            per03.moveX( -1 );
                            per04.moveX( -1 );
                            per05.moveX( -1 );
                        }
                        else
                        {
                            zoomedStateImage_X++;
                            per01.moveX( 1 );
                            per02.moveX( 1 );
                            per03.moveX( 1 );
                            per04.moveX( 1 );
                            per05.moveX( 1 );
                        }
                    }
                    else
                        aimShake_Change_X = true;
                }
                else
                {
                    if( Math.abs( zoomedStateImage_X ) < aimShake_X + aimShake_distance_X )
                    {
                        //RIGHT
                        if( zoomedStateImage_X > 0 )
                        {
                            zoomedStateImage_X++;
                            per01.moveX( 1 );
                            per02.moveX( 1 );
                            per03.moveX( 1 );
                            per04.moveX( 1 );
                            per05.moveX( 1 );

                        }
                        else
                        {
                            zoomedStateImage_X--;
                            per01.moveX( -1 );
                            per02.moveX( -1 );
                            per03.moveX( -1 );
                            per04.moveX( -1 );
                            per05.moveX( -1 );
                        }
                    }
                    else
                        aimShake_Change_X = false;
                }
            }
//Y
            if( aimShake_Y_Count < 1 )
            {
                aimShake_Y_Count++;
            }
            else
            {
                aimShake_Y_Count = 0;
                
                if( !(aimShake_Change_Y) )
                {
                    // Same two-phase scheme as X, on the vertical offset.
                    if( Math.abs( zoomedStateImage_Y ) > aimShake_Y - aimShake_distance_Y )
                    {
                        //TOP

                        if( zoomedStateImage_Y > 0 )
                        {
                            zoomedStateImage_Y--;
                            per01.moveY( -1 );
                            per02.moveY( -1 );
                            per03.moveY( -1 );
                            per04.moveY( -1 );
                            per05.moveY( -1 );
                        }
                        else
                        {
                            zoomedStateImage_Y++;
                            per01.moveY( 1 );
                            per02.moveY( 1 );
                            per03.moveY( 1 );
                            per04.moveY( 1 );
                            per05.moveY( 1 );
                        }
                    }
                    else
                        aimShake_Change_Y = true;
                }
                else
                {
                    if( Math.abs( zoomedStateImage_Y ) < aimShake_Y + aimShake_distance_Y )
                    {
                        //BOT
                        if( zoomedStateImage_Y > 0 )
                        {
                            zoomedStateImage_Y++;
                            per01.moveY( 1 );
                            per02.moveY( 1 );
                            per03.moveY( 1 );
                            per04.moveY( 1 );
                            per05.moveY( 1 );
                        }
                        else
                        {
                            zoomedStateImage_Y--;
                            per01.moveY( -1 );
                            per02.moveY( -1 );
                            per03.moveY( -1 );
                            per04.moveY( -1 );
                            per05.moveY( -1 );
                        }
                    }
                    else
                        aimShake_Change_Y = false;
                }
            }
        }
        else
        {
            // Clearing the flag makes the next still period take a new anchor and new distances.
            if( aimShake )
                aimShake = false;
        }
    }



    /**
     * Counts the visible persons among all five.
     */
    private int getAvailableEnemy()
    {
        int ae_num = 0;
        
        if( per01.getSprite().isVisible() )
        {
            ae_num++;
        }
        if( per02.getSprite().isVisible() )
        {
            ae_num++;
        }
        if( per03.getSprite().isVisible() )
        {
            ae_num++;
        }
        if( per04.getSprite().isVisible() )
        {
            ae_num++;
        }
        
        if( per05.getSprite().isVisible() )
        {
            ae_num++;
        }
        
        return ae_num;
    }
      
    private void drawLastTerrorist(J2ME_Graphics jGraphics)
    {
        jGraphics.setColor( 0x7d, 0x7d, 0x7d );
        
        // enemy_number can pass enemy_max, so the remaining count is floored at 0.
        int showEnemy = enemy_max - enemy_number;
        if( showEnemy < 0 ) showEnemy = 0;
         jGraphics.drawString("Terrorists:" + showEnemy, (int)(10*sw), (int)(45*sh));
    }
    
    private void drawReloading( J2ME_Graphics jGraphics )
    {
        jGraphics.setColor( 0x7d, 0x7d, 0x7d );
        jGraphics.drawString( "Reloading...", (screenWidth>>1) + (int)(48*sw), screenHeight - (int)(10*sh) );
    }
    
    /**
     * Picks three distinct ids in 0..4. nextInt() % 5 lies in -4..4, so abs gives 0..4. Slots 1
     * and 2 are rerolled only while they are -1 or collide, so a distinct earlier value is kept.
     */
    private void initEnemy()
    {
        if( isInitEnemy )
        {
            Random ran = new Random();
        
            personID[0] = Math.abs( ran.nextInt() % 5 );    

            while( personID[1] == -1 || personID[1] == personID[0] )
                    personID[1] = Math.abs( ran.nextInt() % 5 );
            
            while( personID[2] == -1 || personID[2] == personID[0] || personID[2] == personID[1] )
                    personID[2] = Math.abs( ran.nextInt() % 5 );
            
            isInitEnemy = false;
        }
    }
    
    /**
     * The round ends only when the kill target is met and none of the five persons is visible.
     * After that it waits 20 more calls, then sets state 102 and shows ads.
     */
    private void drawEnemy(J2ME_Graphics jGraphics, boolean isKeyPressed)
    {
        drawPerson1(jGraphics, isKeyPressed);
        drawPerson2(jGraphics, isKeyPressed);
        drawPerson3(jGraphics, isKeyPressed);
        
        // all enemies killed and none visible: end the round after a short delay
        if( enemy_number >= enemy_max ) 
        if( !per01.getSprite().isVisible() &&
            !per02.getSprite().isVisible() &&
            !per03.getSprite().isVisible() &&
            !per04.getSprite().isVisible() &&
            !per05.getSprite().isVisible() ) 
        {
            if( enemy_number_count < 20 ) enemy_number_count++;
            else
            {
                mix_State(102);
        
                ISniperActivity.enableADS(true);
                context.runOnUiThread(context);
            }
        }
    }
    
    /**
     * While slot 0 waits for a new person, two timers reroll its id. After 30 calls without a key
     * press, a roll is accepted only if it differs from the current id and both other slots. After
     * 40 calls, a roll only has to differ from the other slots, so the slot can always refill even
     * when the current id is the only free one.
     */
    private void drawPerson1(J2ME_Graphics jGraphics, boolean isKeyPressed)
    {
        if( initPerson[0] )
        {
            // The 30-call path only runs while no key is pressed. The 40-call path counts
            // regardless.
            if( ( personID[0] == cur_PersonID[0] || personID[0] == personID[1] || personID[0] == personID[2] ) && !isKeyPressed)
            {
                if( initDrawPersonCount[0] < 30 )
                {
                    initDrawPersonCount[0]++;
                }
                else
                {
                        
                    Random ran = new Random();
                    personID[0] = Math.abs( ran.nextInt() % 5 );
                    
                    if( personID[0] != cur_PersonID[0] && personID[0] != personID[1] && personID[0] != personID[2] )
                    {
                        initPerson[0] = false;
                        initDrawPersonCount[0] = 0;
                        initDrawPersonCount2[0] = 0;
                    }
                }

            }

            if( initDrawPersonCount2[0] < 40 )
            {
                initDrawPersonCount2[0]++;
            }
            else
            {
                
                 Random ran = new Random();
                    personID[0] = Math.abs( ran.nextInt() % 5 );
                    
                if( personID[0] != personID[1] && personID[0] != personID[2] )
                {
                    initPerson[0] = false;
                    initDrawPersonCount[0] = 0;
                    initDrawPersonCount2[0] = 0;
                }   
            }
        }
        
        // The slot is drawn only once a new id has been accepted.
        if( !initPerson[0] )
        {
            drawEnemies(jGraphics, personID[0] , isKeyPressed, 0);
        }
    }
    
    /**
     * Same refill rules as drawPerson1, for slot 1.
     */
    private void drawPerson2(J2ME_Graphics jGraphics, boolean isKeyPressed)
    {
        if( initPerson[1] )
        {
            if( ( personID[1] == cur_PersonID[1] || personID[1] == personID[0] || personID[1] == personID[2] ) && !isKeyPressed)
            {
                if( initDrawPersonCount[1] < 30 )
                {
                    initDrawPersonCount[1]++;
                }
                else
                {
                    
                    Random ran = new Random();
                    personID[1] = Math.abs( ran.nextInt() % 5 );
                    
                    if( personID[1] != cur_PersonID[1] && personID[1] != personID[0] && personID[1] != personID[2] )
                    {
                        initPerson[1] = false;
                        initDrawPersonCount[1] = 0;
                        initDrawPersonCount2[1] = 0;
                    }
                }

            }

            if( initDrawPersonCount2[1] < 40 )
            {
                initDrawPersonCount2[1]++;
            }
            else
            {
                
                Random ran = new Random();
                personID[1] = Math.abs( ran.nextInt() % 5 );
                
                if( personID[1] != personID[0] && personID[1] != personID[2] )
                {
                    initPerson[1] = false;
                    initDrawPersonCount[1] = 0;
                    initDrawPersonCount2[1] = 0;
                }   
            }
        }  
        
        if( !initPerson[1] )
        {
            drawEnemies(jGraphics, personID[1] , isKeyPressed, 1);
        }
    }
    
    /**
     * Same refill rules as drawPerson1, for slot 2.
     */
    private void drawPerson3(J2ME_Graphics jGraphics, boolean isKeyPressed)
    {
        if( initPerson[2] )
        {
            if( ( personID[2] == cur_PersonID[2] || personID[2] == personID[0] || personID[2] == personID[1] ) && !isKeyPressed)
            {
                if( initDrawPersonCount[2] < 30 )
                {
                    initDrawPersonCount[2]++;
                }
                else
                {
                        
                    Random ran = new Random();
                    personID[2] = Math.abs( ran.nextInt() % 5 );
                    
                    if( personID[2] != cur_PersonID[2] && personID[2] != personID[0] && personID[2] != personID[1] )
                    {
                        initPerson[2] = false;
                        initDrawPersonCount[2] = 0;
                        initDrawPersonCount2[2] = 0;
                    }
                }

            }

            if( initDrawPersonCount2[2] < 40 )
            {
                initDrawPersonCount2[2]++;
            }
            else
            {
                
                 Random ran = new Random();
                personID[2] = Math.abs( ran.nextInt() % 5 );
                
                if( personID[2] != personID[0] && personID[2] != personID[1] )
                {
                    initPerson[2] = false;
                    initDrawPersonCount[2] = 0;
                    initDrawPersonCount2[2] = 0;
                }   
            }
        }  
        
        if( !initPerson[2] )
        {
            drawEnemies(jGraphics, personID[2] , isKeyPressed, 2);
        }
    }

}
