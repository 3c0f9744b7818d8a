import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {
	public static byte bestLevel = 1;
	public static int countdown;
	public static byte playing;
	public static short screenWidth;
	public static short screenHeight;
	public static int timer;
	public static int counter;
	public int idleTicks = 0;
	public static Image splashImage;
	public static Image backgroundImage;
	public static Image bgImage;
	public static String[] labels;
	public static String message;
	public static Image iconImage;
	public static Font font;
	public static byte gameState = 49;
	public static byte menuMode;
	public static byte menuIndex;
	public static byte penaltyApplied;
	public static Image lifeIcon;
	public static long score;
	public static long lastDrawnTime;
	public static byte difficulty = 3;
	public static byte health = 100;
	public static short scrollX2 = 0;
	public static short scrollY = 0;
	public static byte actionState = 0;
	public static byte axeCount = 3;
	public static byte modeFlag = 0;
	public static long startTime;
	public static int frame = 0;
	public static byte animFrame = 1;
	public static byte fallState = 0;
	public static int objectX;
	public static int objectY;
	public byte alarmActive = 0;
	public byte checkpoint;
	public static short savedScrollX = 80;
	public static short cloudSpeed = 20;
	public static byte lastPlatform = 0;
	public static byte levelType = 1;
	public static byte hintLevel;
	public static Image twisterImage;
	public NewProject midlet;
	public LevelSprites world;
	public static byte musicOn = 1;
	public byte countdown2 = -1;
	public int timeCount;
	public byte crashed;
	public int messageY = -60;
	public int cameraY;
	public byte active = 1;
	public Image copterImage;
	public Image bladeImage;
	public byte animStep = 0;
	public byte spawnFlag = 0;
	public short loadOffset = 0;
	public int keyCode;
	public static short[][] levelMap;
	public byte column;
	public static int playerHeight = 25;
	public static Image walkImage;
	public static Image sceneImage;
	public static Image hangImage;
	public static int action;
	public int other;
	public static byte scrollDirection;
	public static byte playerX;
	public static byte copterY;
	public static byte airTime = 0;
	public static byte actionStep = 0;
	public byte subPhase = 1;

		public void drawGameOver(Graphics g) {
			g.setFont(font);
	            g.setColor(0, 0, 0);
				g.fillRect(0, 0,screenWidth,screenHeight);
				g.setColor(255,255,255);
				drawText("Game Over", screenWidth/2 -18,screenHeight/2,g,(byte) 0);
				drawText("Ok",2,screenHeight-6,g,(byte) 0) ;
	    }
		/**
		 * Shown after a life is lost and called every frame. animStep counts the calls, and the
		 * life is taken only when it reaches 5. It is then parked at 8, so one death costs exactly
		 * one life.
		 */
		public void drawHud2(Graphics g)
		{
			playing=1;
			g.setColor(0, 0, 0);
			g.fillRect(0, 0,screenWidth,screenHeight);
			// Loaded once and kept. If the load fails, the error is ignored and no icons are
			// drawn.
			if(lifeIcon==null)
			{
				try {
					lifeIcon = Image.createImage("/lifeIcon");
				} catch (Exception e) {
				}
			}
			world.stopSounds();
			if(difficulty>0)//Life is there
			{
				if(animStep==5)
				{
					difficulty--;
					
					animStep=8;
					// Keys on the continue screen are ignored until this runs, so a press can't
					// get past the screen before the life is taken.
					active=1;
				}
				if(animStep!=8)
				animStep++;
				// Icons are 10 pixels apart and centred; with 3 lives they sit at half the width
				// minus 15, minus 5 and plus 5. Anchor 20 is TOP|LEFT.
				for(byte i=0;i<difficulty;i++)
				{
					if(lifeIcon!=null)
				g.drawImage(lifeIcon,screenWidth/2-(difficulty*10)/2+i*10,5,20);
				}
				short mins = (short) (countdown / 60);  // total minutes
				short secs = (short) (countdown % 60);  // remaining seconds
				g.setColor(255,255,255);
				message = "Score : " + score;
				
				// Text is centred assuming 4 pixels per character, so "Score : 120" (11
				// characters) starts 22 pixels left of centre.
				drawText(message, screenWidth/2 - (message.length()*4)/2, 20, g, (byte) 0);
			    // A countdown of 125 gives "Time : 2 : 05".
			    if(secs<10)
				message = "Time : " + mins + " : 0" + secs;  // mm:ss format
			    else
				message = "Time : " + mins + " : " + secs;
			    drawText(message, screenWidth/2 - (message.length()*4)/2, 27, g, (byte) 0);
				g.setFont(font);
				drawText("Ok",5,screenHeight-6,g,(byte) 0) ;
		
			}
			else//Gameover
			{
				g.setColor(0);
				g.fillRect(0, 0,screenWidth,screenHeight);
				g.setFont(font);
				g.setColor(16777215);
				drawText("Game Over", screenWidth/2 -18,20,g,(byte) 0);
				drawText("Do you wish to",screenWidth/2 -28, 27, g, (byte)0);
				drawText("continue?", screenWidth/2 -18, 34, g, (byte)0);
				drawText("Yes",2,screenHeight-6,g,(byte) 0) ;
				drawText("No",screenWidth-10,screenHeight-6,g,(byte) 0) ;
			}
			
		}
		/**
		 * End-of-level scene, one step per call. The copter drops a pixel each call while the
		 * player walks to x 60 and then hangs. Once copterY reaches 35 the game moves to state 6
		 * with level type 6.
		 */
		public void drawScene2(Graphics g)
		{
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			// Images are loaded only while null. An exception skips the remaining loads and leaves
			// those images null.
			try {
				if (copterImage == null) {
                    copterImage = Image.createImage("/copter");
               }
                if (bladeImage == null) {
                    bladeImage = Image.createImage("/blade");
                }
           
                if (world.tunnelImage == null) {
                    world.tunnelImage = Image.createImage("/tunnel");
               }
              
                  if (hangImage == null) {
                      hangImage= Image.createImage("/hangin");
                  }
                  
                if (walkImage == null) {
                    walkImage= Image.createImage("/walk");
                }
            } catch (Exception e) {
            }
	
			g.setClip(0, 0, screenWidth,screenHeight);
			g.setColor(16777215);
			g.fillRect(0, 0,screenWidth,screenHeight);
			dg.drawImage(world.tunnelImage, 0, 15, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			// the blade is mirrored on every other frame to make it spin
		    if(frame%2==0)
		    	g.drawImage(bladeImage,58,copterY,Graphics.TOP | Graphics.LEFT);
		    else    
		    	dg.drawImage(bladeImage, 58, copterY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
		    g.drawImage(copterImage,50,copterY+4,Graphics.TOP | Graphics.LEFT);
			
		    // frame cycles through 0 to 3.
		    copterY++;
		    if(frame>=3)
	              frame=0;
	          else
	        	  frame++;
		    if(copterY<25)
		    {
		    	if(playerX<60)
		    	{
		    		// The clip shows one 18-pixel frame of the walk strip, and the 18*frame shift
		    		// selects it; frame 2 draws from playerX-36.
		    		g.setClip(playerX, 28, 18,playerHeight);
		    		g.drawImage(walkImage,playerX-18*frame,28,Graphics.TOP | Graphics.LEFT);
		    		playerX+=6;
		    	}
		    	else
		    	{
		    		// The hang image holds two 13-pixel frames, alternated on even and odd frames.
		    		if(frame%2==0)
		    		{
		    		g.setClip(playerX, 28, 13,28);
		    		g.drawImage(hangImage,playerX,28,Graphics.TOP | Graphics.LEFT);
		    		}
		    		else
		    		{
		    			g.setClip(playerX, 28, 13,28);
			    		g.drawImage(hangImage,playerX-13,28,Graphics.TOP | Graphics.LEFT);
		    		}
		    	}
		    }
		    else
		    {
		    	// While copterY is between 25 and 34 the player is not drawn.
		    	if(copterY>=35)
		    	{	
		    	gameState = 6;
		    	penaltyApplied=0;
		    	active =0;
		    	levelType=6;
		    	}
		    }
		    g.setClip(0,0, screenWidth,screenHeight);
		    g.fillArc(0,100,128,20,0,180);
		    g.fillArc(64, 98, 64, 20, 0,180);
		}			  
		/**
		 * Handles one press at a time. The gate is closed before any state check and only
		 * keyReleased opens it, so a key pressed while another is held is dropped. The codes are
		 * Nokia FullCanvas and Canvas values: -6 and -7 are the soft keys, -1 to -4 are up, down,
		 * left and right, and 50, 52, 53, 54 and 56 are the digits 2, 4, 5, 6 and 8.
		 */
		public void keyPressed(int key) 
		{
	    	   try
	              {
	    		   // ignore further presses until the key is released
	    		   if(idleTicks !=0)
	    			   return;
	    		   // The gate stays closed even when the state ignores the key or throws, because
	    		   // the catch at the end only returns; it opens again on release.
	    		   idleTicks=1;
		    	this.keyCode=key;
		    	switch (gameState)
		    	{
		    	case 0:
		    		if(key==-6)
		    		{
		    			gameState=50;
		    			backgroundImage=null;
		    			twisterImage=null;
		    			if(LevelSprites.deathSound!=null)
		    			{
		    				LevelSprites.deathSound.stop();
		    				LevelSprites.deathSound=null;
		    			}
		    		}
				return;
		    	// -6 opens the menu in menuMode 1 with the cursor on entry 6, the resume entry.
		    	// The level background is dropped here and reloaded on resume.
		    	case 1:
		    		if(key==-6)
		    		{
		    			gameState=50;
		    			menuMode=1;
		    			playing=1;
		    			menuIndex=6;
		    			bgImage=null;
		    			if(levelType==3)
		    				world.boxImage=null;
		    			world.stopSounds();
		    		}
		    		if(actionState==3)
		    		return;
		    		if(crashed==1)
		    		return;
		    		if(action==21||action==85 ||action==81 ||action==95||action==83||action==3||action==4)
		    		return;
		    		if(key==52||key==-3)
		    		{
		    			if(action!=991&&action!=77&&action!=76&&action!=78&&action!=95&&action!=96)
		    			{
		    				if(action==6)
		    				{
		    					scrollDirection=1;
		    					subPhase=2;
		    					return;
		    				}
		    				if(action!=3&&action!=4&&action!=6)
		    				{
		    					scrollDirection=1;
		    					action=2;
		    				}
		    				return;
		    			}
		    			if(action==991)
		    			{
		    				frame=0;
		    				animFrame=0;
		    				action = 992;
		    				scrollDirection=1;
		    				return;
		    			}
		    			if(action==78)
		    			{
		    				this.keyCode=key;
			    			handleKey(key);
		    			}
		    		}
		    		else if(key==54||key==-4)
		    		{
		    			if(action!=991&&action!=77&&action!=76&&action!=78&&action!=95&&action!=96)
		    			{
		    				if(action==6)
		    				{
		    					scrollDirection=2;
		    					subPhase=3;
		    					return;
		    				}
		    				if(action!=3&&action!=4&&action!=6)
		    				{
		    					scrollDirection=2;
		    					action=2;
		    				}
		    				return;
		    			}
		    			if(action==991)
		    			{
		    				frame=0;
		    				animFrame=0;
		    				action = 992;
		    				scrollDirection=2;
		    				return;
		    			}
		    			if(action==78)
		    			{
		    				this.keyCode=key;
			    			handleKey(key);
		    			}
		    		}
		    		else
		    		if(key==50||key==-1)
		    		{
		    				other = levelMap[column][3];
		    				if(other== 221)
		    				return;
		    						    				
		    				// The scroll position and column are stored before the jump starts,
		    				// while they still describe the spot jumped from.
		    				savedScrollX = scrollX2;
		    				cloudSpeed = scrollY;
		    				lastPlatform = column;
		    				
		    				// Action 84 forces other to 11 and skips the two tile checks, but the
		    				// jump setup below still runs.
		    				if(action==84)
		    				other = 11;
		    				else
		    				if(other==13&&action !=3)
		    				{
		    				other=0;
		    				action= 3;
		    				}
		    				else 
		    				if(other==1&&action != 991)
		    				{
		    				   frame=0;
		    				   action=991;
		    				   message="Press DOWN key to leave shelter.";
		    				   hintLevel=1;
	    					   messageY=0;
		    				}
		    				
		    				// Action 991, set just above, is in this list, so entering it never
		    				// starts a jump.
		    				if(action!=991&&action!=994&&action!=95&&action!=3&&action!=4)
		    				{
		    					 airTime=0;
		    					 actionStep=0;
		    					 frame=0;
		    					 action=3;
		    					 animFrame=0;
		    				}
		    		}
		    		else
		    		if(key==56||key==-2)
		    		{
		    			if(action == 78)
		    				action= 4;
		    			else if(action==1)
		    				action=888;
		    			else
		    			if(action==991)
		    			{
		    				frame=0;
		    				animFrame=0;
		    				action = 992;
		    			}
		    		}
		    		else
		    		if(key==53)
		    		{
		    			if(action==3||action ==4||action==991||action==992||action==78)
		    			return;
		    			other = levelMap[column][3];
		    			if(action==77||action==76)
		    			{
		    				action=1;
		    				return;
		    			}
			    		 if(other==11&&levelType!=3)
		    			 {  
		    				 messageY=0;
			    			 hintLevel=1;
			    			 message="Press UP to Jump onto the cart.";
			    			 action = 77;
			    			 return;
		    			 }
			    		 if(other==12&&levelType!=3)
			    		 {
			    			 messageY=0;
				    		 hintLevel=1;
				    		 message="Press UP to Jump onto the cart.";
				    		 action = 76;
				    		 return;
			    		 }
			    		 
			    		 if(other==9)
			    		 {
			    			 gameState=3;
			    			 return;
			    		 }
			    		 
			    		 if(levelType==3)
			    		 {
			    			 action=90;
			    			 frame=0;
			    			 return;
			    		 }
			    		 
			    		 if(levelType>=4&&(other!=11||other!=12)&&axeCount>0&&action!=95)
			    		 {
			    			 action = 90;
			    			 frame=0;
			    			 
			    			 // On level type 4 and above each use costs an axe, and the count
			    			 // never drops below 0.
			    			 axeCount--;
			    			 if(axeCount<=0)
			    			 {
			    				 axeCount=0;
			    				 return;
			    			 }
			    		 }
		            }
		    		return;
		    	case 2:
		    		if(active==0)
		    			break;
					if (key == -6)
					{
						if(levelType==3)
						{
							LevelSprites.objects[0][3]=0;
							LevelSprites.objects[1][3]=0;
						}
						else if(levelType>=4)
							LevelSprites.objects[0][0]=-100;
						action=1;
						playing=0;
						health=100;
						animStep=0;
						actionState=0;
						crashed=0;
						if(axeCount<=0&&levelType>=4)
							axeCount=1;
						fallState=0;
						// scroll back to the checkpoint reached in the level
						if(levelType==1)
						{
							if(checkpoint==0)
								scrollX2=0;
							else if(checkpoint==1)
								scrollX2=-460;
							else if(checkpoint>=2&&checkpoint<4)
								scrollX2=-670;
							else if(checkpoint==4)
								scrollX2=-1400;
							else if(checkpoint==5)
							{
								// Checkpoint 5 of level 1 also drops the level's images and
								// restarts the timer from now.
								scrollX2=-1708;
								world.tunnelImage=null;
								world.stageImage=null;
								world.frameImages[0]=null;
								world.markerImage=null;
								world.itemImage=null;
								sceneImage=null;
								world.boxImage=null;
								countdown2=0;
								startTime=System.currentTimeMillis();
							}
						}
						else if(levelType!=2&&levelType!=4&&levelType!=5)
						{
							if(levelType==3)
							{
								for(byte i=0;i<LevelSprites.objects.length;i++)
								{
									if(LevelSprites.objects[i][2]==600&&LevelSprites.objects[i][4]==1)
										LevelSprites.objects[i][0]=-100;
									if(LevelSprites.objects[i][2]==605&&LevelSprites.objects[i][4]==1)
										LevelSprites.objects[i][0]=-100;
								}
								if(checkpoint==1)
									scrollX2=0;
								else if(checkpoint==2)
									scrollX2=-622;
								else if(checkpoint==3)
								{
									scrollX2=-1400;
									objectX=58;
									objectY=42;
								}
							}
							else if(levelType==6)
							{
								scrollX2=0;
								objectX=108;
								countdown2=0;
								startTime=System.currentTimeMillis();
							}
						}
						else if(checkpoint==0)
							scrollX2=0;
						else if(checkpoint==1)
							scrollX2=-460;
						else if(checkpoint>=2&&checkpoint<4)
							scrollX2=-670;
						else if(checkpoint==4)
							scrollX2=-1400;
						else if(checkpoint==5)
							scrollX2=-1708;
		    			// Respawn at column spawnFlag with the player playerHeight above that
		    			// column's height entry, shifted by scrollY. The result is cast to byte,
		    			// so it must stay within -128..127; for example, a height of 60 with
		    			// scrollY 0 gives copterY 35.
		    			column=spawnFlag;
						copterY=(byte) (levelMap[column][2]-playerHeight);
						copterY+=(byte)scrollY;
						playerX=23;
						action=1;
						scrollDirection=2;
						message=null;
						gameState=1;
						lifeIcon=null;
						// With no lives left, the left soft key is the "Yes" of the continue
						// prompt. It restarts the current level with 3 lives and score 0; the
						// right soft key below is the "No".
						if(difficulty<=0)
						{
							difficulty=3;
							score=0;
							lastDrawnTime=0;
							axeCount=0;
							resetLevel();
							gameState=11;
						}
						System.gc();
						frame=0;
						return;
					}
					if(difficulty<=0&&key==-7)
						gameState=14;
		    	return;
		    	// Level complete. Level type 6 is the last one and ends in high-score entry (state
		    	// 15) or the main menu. Any other type moves to the next level and raises
		    	// bestLevel, and saveSound is called after that change.
		    	case 6:
					if (key == -6)
					{
						if(active==0)
						return;
						frame=0;
						if(levelType==6)
						{
							releaseLevelImages();
							if(levelType>bestLevel)
							bestLevel=levelType;
							saveSound();
							
						if(checkHighScore()==1)
						{
							gameState=15;
							cameraY=0;
							menuIndex=2;
							penaltyApplied = 0;
							menuMode=0;
							return;
						}
						gameState=50;
						menuMode=0;
						menuIndex=0;
						return;
						}
						
						levelType++;
						if(levelType>bestLevel)
							bestLevel=levelType;
						saveSound();
						resetLevel();
					}
		    	return;
		    	case 9:
		    		if(key==-6)
		    		{   
		    			actionState=0;
		    			countdown2=0;
		    			fallState=0;
		    			scrollY=(short)(-loadOffset);
		    			scrollX2 -= 11;
		    			column=spawnFlag;
						copterY=(byte) (levelMap[column][2]-playerHeight);
						copterY+=scrollY;
						playerX=23;
						action=1;
						scrollDirection=2;
						gameState=1;
		    		}
		    	return;
		    	case 12:
					if (key == -6)
					{
						gameState = 1;
						messageY=0;
						menuIndex=-100;
					}
		    	return;
		    	case 14:
		    		if (key == -6) 
		    		{
		    			penaltyApplied = 0;
						releaseLevelImages();
						if(checkHighScore()==1)
						{
							gameState=15;
							cameraY=0;
							menuIndex=2;
							penaltyApplied = 0;
							menuMode=0;
							return;
						}
						menuMode=0;
						menuIndex=0;
						gameState=50;
					}
		    	return;
		    	case 15:
					if (key == -6) 
					{
						labels=null;
						cameraY=0;
						penaltyApplied = 0;
						midlet.showScoreForm();
					}
		    	return;
		    	// In menuMode 0 the main menu has entries 0-5; menuMode 1, a paused game, adds
		    	// entry 6 to resume. Up and down wrap at both ends.
		    	case 50:
		    		if (key == -6) 
					{
						backgroundImage=null;
		    			if(menuIndex==6)
		    			{
		    				message=null;
							labels=null;
		    				playing=0;
		    				gameState=1;
		    				menuMode=0;
		    				menuIndex=0;
		    				if(animStep==8)
		    				animStep=0;
		    				if(alarmActive==1&&musicOn==1)
		    				{
		    					if(LevelSprites.menuSound==null)
		    					{
		    					 LevelSprites.menuSound=LevelSprites.loadSound(midlet,"/a.ott",LevelSprites.soundBuffer);
		    			         LevelSprites.menuSound.play(0);
		    					}
		    				}
		    				// Reloads the background dropped when the menu opened: "/t" for level
		    				// types below 3, "/ibt" for 4 and up, and world.boxImage for type 3. A
		    				// failed load is ignored and leaves the image null.
		    				try
		    				{
		    				if(levelType!=3)
		    				{
		    					if(levelType<3)
		    					{
		    					if(bgImage==null)
		    					bgImage=Image.createImage("/t");
		    					}
		    					else
		    					{
		    					 if(bgImage==null)
				    		    	  bgImage=Image.createImage("/ibt");
		    					}
		    				}
		    				else
		    				{
		    					if(world.boxImage==null)
		    					world.boxImage=Image.createImage("/bt");
		    				}
		    				}
		    				catch(Exception e){}
		    				return;
		    			}
		    			if(menuIndex==0)
		    			{
		    				// New Game opens level select with the cursor on level 1.
		    				gameState=57;
		    				menuIndex=1;
		    				animStep=0;
		    				return;
		    			}
		    			else
		    			if(menuIndex==1)
		    			{
		    				// handleKey gets the keyCode stored by this press.
		    				gameState=51;
		    				cameraY=0;
		    				penaltyApplied = 0;
		    				this.handleKey(keyCode);
		    				return;
		    			}
		    			else
		    			if(menuIndex==2)
		    			{
		    				gameState=52;
		    				cameraY=0;
		    				penaltyApplied = 0;
		    				this.handleKey(keyCode);
		    				return;
		    			}
		    			else
		    			if(menuIndex==3)
		    			{
		    				menuIndex=0;
		    				gameState=53;
		    				return;
		    			}
		    			else
		    			if(menuIndex==4)
		    			{
		    				gameState=54;
		    				cameraY=0;
		    				penaltyApplied = 0;
		    				this.handleKey(keyCode);
		    				return;
		    			}
		    			else
		    			if(menuIndex==5)
		    			{
		    				gameState=55;
		    				cameraY=0;
		    				penaltyApplied = 0;
		    				this.handleKey(keyCode);
		    			}
					}
		    		else
		    		if(key==-1)
		    		{
		    			if(menuMode==0)
		    			{
			    		if(menuIndex==0)
			    			menuIndex=5;
			    		else menuIndex--;
		    			}
		    			else
		    			{
		    				if(menuIndex==0)
		    					menuIndex=6;
		    				else
		    				menuIndex--;
		    			}
		    		}
		    		else
		    		if(key==-2)
		    		{
		    			if(menuMode==0)
		    			{
		    				if(menuIndex==5)
				    			menuIndex=0;
				    		else menuIndex++;
		    			}
		    			else
		    			{
		    				if(menuIndex==6)
				    			menuIndex=0;
				    		else menuIndex++;
		    			}
		    		}
			    return;
		    	// The key reaches handleKey before -6 is checked, so the soft key that leaves is
		    	// forwarded too.
		    	case 51:
		    	case 52:
		    	case 54:
		    		handleKey(keyCode);
		    		if (key == -6)
					{
		    			gameState=50;
		    			labels=null;
		    			cameraY=0;
					}
		    	return;
		    	// Options has three wrapping entries. Entry 0 toggles musicOn and calls saveSound,
		    	// entry 1 asks to confirm deleting scores, and entry 2 returns to the menu with
		    	// the cursor on entry 3.
		    	case 53:
		    		if(key==-2)
			   		{
			   			if(menuIndex==2)
			   			{
			   				menuIndex=0;
			   			}
			   			else
			    		menuIndex++;
			   		}
			   		else
			   		if(key==-1)
			   		{
			   			if(menuIndex==0)
			   			{
			   				menuIndex=2;
			   			}
			   			else
			    		menuIndex--;
			   		}
			   		else
		    		if(key==-6)
					{
		    			if(menuIndex==0)
		    			{
		    				if(musicOn==1)
		    					musicOn=0;
		    				else musicOn=1;
		    				saveSound();
		    			}
		    			else
		    			if(menuIndex==1)
		    			{
		    				gameState=56;
		    				menuIndex=2;
		    			}
		    			else
		    			if(menuIndex==2)
		    			{
		    				gameState=50;
		    				menuIndex=3;
		    			}
					}
		    	return;
		    	case 55:
		    		if(key==-6)
		    		{
		    			midlet.exitApp();
		    		}
		    		else
		    		if(key==-7)
		    		{
		    			gameState=50;
						labels=null;
		    			cameraY=0;
		    		}
		    	return;
		    	case 56:
		    		if(key==-6)
		    		{
		    			// After deleting, the scores screen (52) is shown.
		    			deleteScores();
		    			menuIndex=2;
		    			gameState=52;
		    		}
		    		else
		    		if(key==-7)
		    		{
		    			gameState=53;
		    			menuIndex=1;
		    		}
		    	return;
		    	// Level select runs from 1 to bestLevel and wraps. Choosing a level starts a new
		    	// game there with 3 lives, score 0 and no axes.
		    	case 57:
		    		if(key==-6)
					{
					score=0;
					lastDrawnTime=0;
					difficulty=3;
			       	backgroundImage=null;
					levelType=menuIndex;
					axeCount=0;
					resetLevel();
					gameState=11;
					}
			   		else
			   		if(key==-1)
			   		{
			   			if(menuIndex==1)
			   				menuIndex=bestLevel;
			   			else
			    		menuIndex--;
			   		}
			   		else
			   		if(key==-2)
			   		{
			   			if(menuIndex==bestLevel)
			    			menuIndex=1;
			    		else menuIndex++;
			   		}
		    		else if(key==-7)
					{
		    			gameState=50;
		    			// Back lands on the resume entry when a game is paused, otherwise on entry
		    			// 0.
		    			if(menuMode==1)
		    				menuIndex=6;
		    			else
		    			menuIndex=0;
					}
		    	return;
		    	default:
		    		return;
		    	}
		    	return;
	            }
		    	 catch (Exception e) 
		    	 {
		    		 return;
				}
		}
		
		/**
		 * Reopens the press gate and clears keyCode. Actions 2, 888, 77 and 76, and 90 on level
		 * type 3, last only while the key is held and fall back to action 1 with frame 1.
		 */
		public void keyReleased(int key)
		{
			
			keyCode = 0;
			try
            {
			idleTicks = 0;
			if (action == 2||(action == 90&&levelType==3)||action == 888||action == 77||action == 76)
			{
				frame=1;
				action = 1;
			}
            }catch(Exception e){}
		}
}
