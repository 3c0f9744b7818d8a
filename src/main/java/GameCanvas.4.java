import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full-screen Nokia canvas that draws the title, text screens, level effects and results. Most
 * of its state is static and shared between these.
 */
public class GameCanvas extends FullCanvas implements Runnable{
	
	public static int countdown;
	public static short screenWidth, screenHeight;
	public static int tickCounter, counter;
	public static Image backBuffer, waterImage, backgroundImage, houseImage, leavesImage, cloudImage;
	public String[] menuItems = {"New game", "Help", "High scores", "Options", "About", "Exit", "Continue"};
	public static String[] labels;
	public static String message;
	public static Font font;
	public static byte gameState = 49;
	public static byte menuIndex, penaltyApplied;
	public static Image lifeIcon;
	public static long score;
	public static byte health = 100;
	public short minutes, seconds;
	public static short scrollX2 = 0;
	public static byte animFrame = 1;
	public static int x, y;
	public byte alarmActive = 0;
	public static byte levelType = 1;
	public static Image twisterImage;
	public Random random;
	public NewProject midlet;
	public LevelSprites world;
	public static byte musicOn = 1;
	public int x2 = 0;
	public int y2 = 0;
	public int cameraY;
	public Image arrowImage;
	public int contentHeight = 0;
	public byte active = 1;
	public short scrollLimit = 0;
	public static int action;
	public static byte playerX, copterY;
	
	
	public void drawScene(Graphics g2d, byte level)
	{
		if(levelType == 1 || levelType == 2 )
		{
			try
			{
				if(level == 0)
				{
					if(waterImage == null)
					waterImage = Image.createImage("/ww");
				}
				else
				{
					if(leavesImage == null)
					leavesImage = Image.createImage("/leaves");
				}
			}
			catch(Exception e){}
			
			// frame 1 picks two random cells of a 44-pixel grid, later frames slide the strip through it
			if(animFrame == 1)
			{
				// The unsigned shift already makes the value non-negative, so the result is 0 to
				// 3. Times 44, that gives a cell at 0, 44, 88 or 132.
				x = Math.abs(random.nextInt() >>> 1) % 4;
				y = Math.abs(random.nextInt() >>> 1) % 4;
				x = 44 * x;
				y = 44 * y;
				x2 = Math.abs(random.nextInt() >>> 1) % 4;
				y2 = Math.abs(random.nextInt() >>> 1) % 4;
				x2 = 44 * x2;
				y2 = 44 * y2;
				if(level == 0)
				{
					// The 43x27 clip shows only the first cell of the strip image at the chosen
					// position.
					g2d.setClip(x, y, 43, 27);
					g2d.drawImage(waterImage, x, y, Graphics.TOP|Graphics.LEFT);
					g2d.setClip(x2, y2, 43, 27);
					g2d.drawImage(waterImage, x2, y2, Graphics.TOP|Graphics.LEFT);
				}
				else
				{
					g2d.setClip(x, y, 43, 27);
					g2d.drawImage(leavesImage, x, y, Graphics.TOP|Graphics.LEFT);
					g2d.setClip(x2, y2, 43, 27);
					g2d.drawImage(leavesImage, x2, y2, Graphics.TOP|Graphics.LEFT);
				}
				
				// The full-screen clip is restored so later drawing is not confined to the last
				// cell.
				g2d.setClip(0, 0, screenWidth, screenHeight);
			}
			else if(animFrame == 2)
			{
				if(level == 0)
				{
					// Frame 2 moves the clip 44 px left and draws the image 87 px left. The window
					// therefore shows image columns 43 to 85, the second 43-px cell of the strip.
					g2d.setClip(x - 44, y, 43, 27);
					g2d.drawImage(waterImage, x - 44 -  43 , y, Graphics.TOP|Graphics.LEFT);
					
					g2d.setClip(x2 - 44, y2, 43, 27);
					g2d.drawImage(waterImage, x2 - 44 - 43, y2, Graphics.TOP|Graphics.LEFT);
				}
				else
				{
					g2d.setClip(x - 44, y, 43, 27);
					g2d.drawImage(leavesImage, x - 44 -  43 , y, Graphics.TOP|Graphics.LEFT);
					
					g2d.setClip(x2 - 44, y2, 43, 27);
					g2d.drawImage(leavesImage, x2 - 44 - 43, y2, Graphics.TOP|Graphics.LEFT);
				}
				g2d.setClip(0, 0, screenWidth, screenHeight);
			} 
			else if(animFrame == 3)
			{
				if(level == 0)
				{
					// Frame 3 clips at x-88 and draws at x-174, which shows image columns 86 to
					// 128, the third cell.
					g2d.setClip(x - 88, y, 43, 27);
					g2d.drawImage(waterImage, x - 88 -  86 , y, Graphics.TOP|Graphics.LEFT);
					g2d.setClip(x2 - 88, y2, 43, 27);
					g2d.drawImage(waterImage, x2 - 88 - 86, y2, Graphics.TOP|Graphics.LEFT);
				}
				else
				{
					g2d.setClip(x - 88, y, 43, 27);
					g2d.drawImage(leavesImage, x - 88 -  86 , y, Graphics.TOP|Graphics.LEFT);
					g2d.setClip(x2 - 88, y2, 43, 27);
					g2d.drawImage(leavesImage, x2 - 88 - 86, y2, Graphics.TOP|Graphics.LEFT);
				}
				g2d.setClip(0, 0, screenWidth, screenHeight);
			} 
			else if(animFrame == 4)
			{
				if(level == 0)
				{
					// Frame 4 clips at x-132 and draws at x-261, which shows image columns 129 to
					// 171, the fourth cell.
					g2d.setClip(x - 132, y, 43, 27);
					g2d.drawImage(waterImage, x - 132 - 129, y, Graphics.TOP|Graphics.LEFT);
					g2d.setClip(x2 - 132, y2, 43, 27);
					g2d.drawImage(waterImage, x2 - 132 - 129, y2, Graphics.TOP|Graphics.LEFT);
				}
				else
				{
					g2d.setClip(x - 132, y, 43, 27);
					g2d.drawImage(leavesImage, x - 132 - 129, y, Graphics.TOP|Graphics.LEFT);
					g2d.setClip(x2 - 132, y2, 43, 27);
					g2d.drawImage(leavesImage, x2 - 132 - 129, y2, Graphics.TOP|Graphics.LEFT);
				}
				g2d.setClip(0, 0, screenWidth, screenHeight);
			}
			// x and y are kept from frame 1 for frames 2 to 4. They are static and shared: the dot
			// loops below, levelType 3 and levelType 6 also write or read them.
			animFrame++;
			if(animFrame > 4)
				animFrame = 1;
			
			if(levelType == 2 && level != 0)
			{
				// With alarmActive 0, the 20 dots are drawn without a hit test and cost nothing.
				if(alarmActive == 0)
    			{
					int t = 0;
					while(t < 20)
					{
						g2d.setColor(0xffffff);
			        	x = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
						// y runs from 0 to screenHeight-10, so no dot lands in the bottom 10 rows.
						// x runs from 0 to screenWidth.
						y = Math.abs(random.nextInt() >>> 1) % (screenHeight - 10 + 1);
						g2d.fillArc(x, y, 3, 3, 0, 360);
						t++;
					}
    			}
				if(alarmActive == 1)
    			{
					int t = 0;
					for(t = 0; t<50;t++)
	    			{
			        	x = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
						y = Math.abs(random.nextInt() >>> 1) % (screenHeight - 10 + 1);
						g2d.fillArc(x, y, 3, 3, 0, 360);
						// every eleventh hit costs one health point
						if(world.hitTest(x, y, 3, 3))
						{
							// minutes doubles as the hit counter here. drawResults later resets it
							// from the countdown.
							minutes++;
							if(minutes > 10)
							{
								minutes = 0;
								health--;
							}
						}
	    			}
	    		}
			}
		}
		else if(levelType == 3)
		{
			DirectGraphics dg1 = DirectUtils.getDirectGraphics(g2d);
			g2d.setClip(0, 0, screenWidth, screenHeight);
			// The band runs from row x down to row 128 and is 128 px wide. Its colour is ARGB, so
			// the 0x88 alpha draws it semi-transparent.
			dg1.fillPolygon(new int[]{0, 128, 128, 0}, 0, new int[]{x, x, 128, 128}, 0, 4, 0x88009999);
		} 
		else if(levelType == 5)
		{
			int t = 0;
			for(t = 0; t<50;t++)
			{
				x = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
				y = Math.abs(random.nextInt() >>> 1) % (screenHeight - 10 + 1);
				g2d.fillArc(x, y, 3, 3, 0, 360);
				if(world.hitTest(x, y, 3, 3))
				{
					minutes++;
					if(minutes > 10)
					{
						minutes = 0;
						health--;
					}
				}
			}
		}
		else if(levelType == 6)
    	{
			g2d.setClip(0, 0, screenWidth, screenHeight);
			g2d.setColor(0xffffff);
			// White fills from row x down. x rises 5 px each frame, and once it passes above
			// copterY the game switches to state 2 and sets active to 0.
			g2d.fillRect(0, x, screenWidth, screenHeight);
    		x -= 5;
    		if(x < copterY)
    		{
    			gameState = 2;
    			active = 0;
    		}
    	}
	}
	public void drawTitle(Graphics g)
	   {
		try{
			if(twisterImage == null)
			twisterImage = Image.createImage("/title");
			}catch(Exception e){}
			try{
			if(musicOn == 1)
			{
				// The title tune is held in LevelSprites.deathSound. Once it is non-null, it is
				// neither loaded nor played again. Load failures are ignored.
				if(LevelSprites.deathSound == null)
				{
				LevelSprites.deathSound = LevelSprites.loadSound(midlet, "/title.ott", LevelSprites.soundBuffer);
				LevelSprites.deathSound.play(0);
				}
			}
			}catch(Exception e){}
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(twisterImage, 0, 0, Graphics.TOP|Graphics.LEFT);
	   }
	public void loadText(byte type)
	   {
	      try
	      {
	      // labels is cleared first, so each branch always allocates a new array sized for its
	      // type. An unknown type leaves labels null.
	      labels = null;
	      if(type == 0)
	      {
	         int i = 0;
	         if(labels == null)
	              labels = new String[26];
	      labels[i++] = "The city that never";
	      labels[i++] = "sleeps goes from";
	      labels[i++] = "sweltering heat to";
	      labels[i++] = "freezing cold in a";
	      labels[i++] = "single week. The ";
	      labels[i++] = "game begins in ";
	      labels[i++] = "Central Park, and";
	      labels[i++] = "you must survive";
	      labels[i++] = "wave after wave of";
	      labels[i++] = "catastrophic weather";
	      labels[i++] = "events that have";
	      labels[i++] = "never been seen in ";
	      labels[i++] = "New York City.";
	      labels[i++] = "";
	      labels[i++] = "*Key*      *Action*";
	      labels[i++] = "Left/4     Move Left";
	      labels[i++] = "Right/6    Move Right";
	      labels[i++] = "Up/2       Jump"; 
	      labels[i++] = "Down/8     Crouch";
	      labels[i++] = "Left softkey Menu";
	      labels[i++] = "Inventory :";
	      labels[i++] = "Chocolate Bar";
	      labels[i++] = "Cola Can";
	      labels[i++] = "Hot Dog";
	      labels[i++] = "Medical Kit";
	      labels[i++] = "Bonus Life";
	      
	      }
	      else if(type == 1)
	      {
	         int i = 0;
	         if(labels == null)
	              labels = new String[14];
	         labels[i++] = "The Day After";
	         labels[i++] = "Tommorrow " + midlet.getAppProperty("MIDlet-Version");
	         labels[i++] = "23rd May 2004.";
	         labels[i++] = "(TM) and (c) 2004.";
	         labels[i++] = "Example Pictures";
	         labels[i++] = "Studios Inc.";
	         labels[i++] = "All rights reserved.";
	         labels[i++] = "Sample Games Co.";
	         labels[i++] = "(c)Sample Games Co. 2004";
	         labels[i++] = "Licensed and Distributed";
	         labels[i++] = "by Sample Games Co.";
	         labels[i++] = "All rights reserved.";
	         labels[i++] = "support@samplegames.example";
	         labels[i++] = "www.samplegames.example";
	         
	      }
	      else if(type == 2)
	      {
	         int i = 0;
	         if(labels == null)
	              labels = new String[5];
	         labels[i++] = "Congratulations!";
	         labels[i++] = "You achieved";
	         labels[i++] = "a high score.";
	         labels[i++] = "Please enter";
	         labels[i++] = "your name:";
	      }
	      else if(type == 3)
	      {
	         int i = 0;
	         // Six slots but four texts: the last two stay null, and the drawing loops skip null
	         // entries.
	         if(labels == null)
	              labels = new String[6];
	         labels[i++] = "In theatres worldwide";
	         labels[i++] = "28 May 2004.";
	         labels[i++] = "www.sample";
	         labels[i++] = "movie.example";
	      }
	      }catch(Exception e){}
	   }
	
	private void drawScrollArrow(Graphics g, byte type)
	{
		if(arrowImage == null)
		{
			try
			{
				arrowImage = Image.createImage("/ar");
			}
			catch(Exception e){}
		}
		DirectGraphics dg;
		dg = DirectUtils.getDirectGraphics(g);
		if(type == 0)
		{
			// the down arrow is the up arrow image flipped
			g.setClip(screenWidth - 10, cameraY + screenHeight - 7, arrowImage.getWidth(), arrowImage.getHeight());
	        dg.drawImage(arrowImage, screenWidth - 10, cameraY + screenHeight - 7, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_VERTICAL);
		}
		else
		{
			g.setClip(screenWidth - 10, cameraY + 8, arrowImage.getWidth(), arrowImage.getHeight());
	        g.drawImage(arrowImage, screenWidth - 10, cameraY + 8, Graphics.TOP|Graphics.LEFT);
		}
	}
	
	private void drawTextScreen(Graphics g)
	{
		int mTpos, inc = 8, count = 0;
		g.setColor(0, 0, 0);
	      g.fillRect(0, cameraY, screenWidth, screenHeight);
	      g.setFont(font);
	      mTpos = 10;
	      g.setColor(0xffffff);
	      g.setClip(0, cameraY + 1, screenWidth, screenHeight);
	      if(gameState == 54)
	      {
	         while(count < labels.length)
	         {
	                  try{
	                       if(labels[count] != null)
	                         drawText(labels[count], screenWidth / 2 - ((labels[count].length() * 4) / 2), mTpos, g, (byte)0);
	                         }catch(Exception e){}
	                  mTpos += inc;
	                  count++;
	         }
	      }
	      else if(gameState == 51)
	      {
	    	  try 
	          {
				if(houseImage == null)
	  			  houseImage = Image.createImage("/fs");
	          }catch(Exception e){}
	    	  count = 0;
			 // The help screen needs the 26 labels from loadText(0). From labels[18] on, the reads
			 // are not guarded.
			 while(count < 18)
	         {
	                  try{
	                       if(labels[count] != null)
	                         drawText(labels[count], 5, mTpos, g, (byte)0);
	                         }catch(Exception e){}
	                  mTpos += inc;
	                  count++;
	         }
			 
			 drawText(labels[18] , 5 , mTpos, g, (byte)0);
	    	 mTpos += inc;
	    	 drawText(labels[19] , 5 , mTpos, g, (byte)0);
	    	 mTpos += 15;
	 		 g.setClip(0, cameraY, screenWidth, screenHeight);
			 drawText(labels[20] , 5 , mTpos, g, (byte)0);
	    	 mTpos += 15;
	    	 // each inventory icon is a slice of the same strip image
	    	 g.setClip(3, mTpos, 9, 9);
	    	 // Chocolate shows strip columns 15 to 23, cola 0 to 5, hot dog 6 to 13 and medical
	    	 // kit 24 to 30. The matching text is drawn on the same row.
	    	 g.drawImage(houseImage, 3 - 15, mTpos, Graphics.TOP|Graphics.LEFT);
	    	 g.setClip(0, cameraY,  screenWidth , screenHeight);
	    	 drawText(labels[21] , 20 , mTpos, g, (byte)0);
	    	 mTpos += 15;
	    	 g.setClip(3, mTpos , 6, 9);
	    	 g.drawImage(houseImage, 3, mTpos, Graphics.TOP|Graphics.LEFT);
	    	 g.setClip(0, cameraY, screenWidth, screenHeight);
	    	 drawText(labels[22] , 20 , mTpos, g, (byte)0);
	    	 
	    	 mTpos += 15;
	    	 g.setClip(3, mTpos, 8, 9);
	    	 g.drawImage(houseImage, 3 - 6, mTpos, Graphics.TOP|Graphics.LEFT);
	    	 g.setClip(0, cameraY,  screenWidth , screenHeight);
	    	 drawText(labels[23] , 20 , mTpos, g, (byte)0);
	    	 mTpos += 15;
	    	 g.setClip(3, mTpos , 7, 9);
	    	 g.drawImage(houseImage,  3 - 24, mTpos, Graphics.TOP|Graphics.LEFT);
	    	 
	    	 if(lifeIcon == null) {
	    		 try {
					lifeIcon = Image.createImage("/lifeIcon");
				} catch (Exception e) {
				}
	    	 }
	    	 g.setClip(0, cameraY,  screenWidth , screenHeight);
	    	 drawText(labels[24] , 20 , mTpos, g, (byte)0);
	    	 mTpos += 15;
	    	 g.setClip(3, mTpos , 11, 11);
	    	 g.drawImage(lifeIcon,  3, mTpos, Graphics.TOP|Graphics.LEFT);
	    	 g.setClip(0, cameraY,  screenWidth , screenHeight);
	    	 drawText(labels[25] , 20 , mTpos, g, (byte)0);
         }
	      else if(gameState == 55)
	      {
	         g.setColor(0x000000);
	         g.fillRect(0, 0, screenWidth, screenHeight);
	         g.setColor(0xffffff);
	         while(count < labels.length)
	         {
	            try{
	                 if(labels[count] != null)
	                    drawText(labels[count], screenWidth / 2 - ((labels[count].length() * 4) / 2), mTpos + 15, g, (byte)0);
	                 }catch(Exception e){}
	                 mTpos += inc;
	                 count++;
	         }
	      }
	      else
	      {
	    	  while(count < labels.length)
	    	  {
	    		  try{
	    			  if(labels[count] != null)
	                        drawText(labels[count], screenWidth / 2 - ((labels[count].length() * 4) / 2), mTpos, g, (byte)0);
	    			 }catch(Exception e)
	    			 {
	    			 
	    			 }
	    			 mTpos += inc;
	    			 count++;
	    	  }
	      }
		// Black bars 7 px high at the top and bottom cover text scrolled under the header and
		// footer.
		g.setClip(0, cameraY, screenWidth, screenHeight);
		g.setColor(0x000000);
		g.fillRect(0, cameraY, screenHeight, 7);
		g.fillRect(0, cameraY + screenHeight - 7, screenWidth, 7);
		g.setColor(0xffffff);
		if(gameState == 55)
		{
			
			try{
            if(backgroundImage == null)
            backgroundImage = Image.createImage("/tdat");
            }catch(Exception e){}
			g.drawImage(backgroundImage, screenWidth / 2, 8, Graphics.TOP|Graphics.HCENTER);
			drawText("Confirm", 3, cameraY + screenHeight - 6, g, (byte)0);
			message = "Cancel";
			// Right-aligns "Cancel": 6 characters give 12 + 15, so it is drawn at screenWidth -
			// 27.
			drawText(message, screenWidth - (((message.length() * 4) / 2) + 15), cameraY + screenHeight - 6, g, (byte)0);
		}
		else if(gameState == 15)
		{
			drawText("Enter", 3, cameraY + screenHeight - 7, g, (byte)0);
			message = "High Score";
			drawText(message, screenWidth / 2 - ((message.length() * 4) / 2), cameraY + 3, g, (byte)0);
		}
		else if(gameState == 51)
		{ 
			//Solid background for Help Menu
			g.setColor(0x000000);
			g.fillRect(0, cameraY, screenWidth, 10);
			drawText("Menu", 3, cameraY + screenHeight - 6, g, (byte)0);
			message = "*Help*";
			drawText(message, screenWidth / 2 - ((message.length() * 4) / 2), cameraY + 3, g, (byte)0);
		}
		else
		{
			//Solid background for main menu
			g.setColor(0x000000);
			g.fillRect(0, cameraY, screenWidth, 10);
			message = "Menu";
			drawText(message, 3, cameraY + screenHeight - 6, g, (byte)0);
			// The header shows the menu item at menuIndex, which must lie in 0 to 6.
			drawText(menuItems[menuIndex], screenWidth / 2 - ((menuItems[menuIndex].length() * 4) / 2), cameraY + 3, g, (byte)0);
		}
		
		// Arrows appear only when the content is taller than the screen. At the top only the down
		// arrow is drawn, at the bottom only the up arrow, and in between both.
		if(gameState != 15 && gameState != 55 && contentHeight > screenHeight)
		{
			if(cameraY == 0)
			{
				drawScrollArrow(g, (byte)0);
			}
			else if(cameraY >= contentHeight - screenHeight)
			{
				drawScrollArrow(g, (byte)1);
			}
			else
			{
				drawScrollArrow(g, (byte)0);
				drawScrollArrow(g, (byte)1);
			}
		}
		g.setClip(0, 0, screenWidth, screenHeight);
	}
	public void handleKey(int code)
	{
		if(gameState == 1)
		{
			// Movement is only taken while action is 78. Keypad 6 and the right game action are
			// treated alike.
			if(((code == KEY_NUM6) || (this.getGameAction(code) == Canvas.RIGHT)) && action == 78)
	        {
	         // moving needs one of the first two objects in state 1, otherwise the player is set to state 4
	         if((LevelSprites.objects[0][3] == 1) || (LevelSprites.objects[1][3] == 1))
	         {
	         // Until the scroll reaches scrollLimit, the background moves 8 px. After that the
	         // player moves instead. playerX is a byte, so it wraps past 127.
	         if(-scrollX2 >= scrollLimit)
	             playerX += 8;
	         else
	             scrollX2 -= 8;
	         }
	         else
	             action = 4;
	        
	        }
	        else if(((code == KEY_NUM4) || (this.getGameAction(code) == Canvas.LEFT)) && action == 78)
	        {
	          if((LevelSprites.objects[0][3] == 1) || (LevelSprites.objects[1][3] == 1))
	          {
	         	 // Left uses the same limit test, so once the limit is reached the player moves
	         	 // left rather than the background scrolling back.
	         	 if(-scrollX2 >= scrollLimit)
	                 playerX -= 8;
       			 else
	                 scrollX2 += 8;
	          }
	          else
	         	 action = 4;
	        } 
		}
		else
		{
		//For scrolling text
		int inc = 5;
		int t = cameraY;
		  if(labels != null)
		  {
			  // Height is 6 px per label plus a margin for the state. With 26 help labels, that is
			  // 156 + 120 = 276. If labels is null, the previous contentHeight stays.
			  if(gameState == 51)
			  contentHeight = (labels.length * 6) + 120;
		      else if(gameState == 54)
		      contentHeight = (labels.length * 6) + 50;
		      else
		      contentHeight = (labels.length * 6)+ 5;
		  }
	
		if(contentHeight > screenHeight)
		{
			switch(code)
			{
				// Key -2 moves the view down and -1 moves it up, 5 px per press. cameraY is kept
				// between 0 and contentHeight - screenHeight.
				case -2:
					cameraY += inc;
					if(cameraY > (contentHeight - screenHeight))
						cameraY = contentHeight - screenHeight;
					break;
				case -1:
					cameraY -= inc;
					if(cameraY <= 0)
						cameraY = 0;
					break;
				// Other keys are ignored while text is scrolling.
				default:
					return;
			}
		}
		}
	}
	public void drawNews(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0xffffff);
		g.drawString("NEWS", screenWidth / 2, screenHeight / 2, Graphics.TOP|Graphics.HCENTER);
	}
	public void drawResults(Graphics g)
	{
		// Sounds are stopped on every call, not only the first.
		world.stopSounds();
		g.setFont(font);
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0xffffff);
		if(levelType == 1)
		{
			drawText("You have", screenWidth / 2 - 16 , 10, g, (byte)0);
			drawText("survived the", screenWidth / 2 - 24, 17, g, (byte)0);
			drawText("twister...", screenWidth / 2 - 20, 24, g, (byte)0);
			
		}
		else if(levelType == 2)
		{
			drawText("You have", screenWidth / 2 - 16 , 10, g, (byte)0);
			drawText("survived the", screenWidth / 2 - 24, 17, g, (byte)0);
			drawText("hailstorm...", screenWidth / 2 - 24, 24, g, (byte)0);
		}
		else if(levelType == 3)
		{
			drawText("You have", screenWidth / 2 - 16 , 10, g, (byte)0);
			drawText("survived the", screenWidth / 2 - 24, 17, g, (byte)0);
			drawText("floodwaters.", screenWidth / 2 - 24, 24, g, (byte)0);
		}
		else if(levelType == 5)
		{
			drawText("You have", screenWidth / 2 - 16 , 10, g, (byte)0);
			drawText("survived the", screenWidth / 2 - 24, 17, g, (byte)0);
			drawText("Blizzard...", screenWidth / 2 - 22, 24, g, (byte)0);
		}
		else if(levelType == 6)
		{
			drawText("You have survived", screenWidth / 2 - 34 , 10, g, (byte)0);
			drawText("until the day", screenWidth / 2 - 26, 17, g, (byte)0);
			drawText("after tommorrow...", screenWidth / 2 - 36, 24, g, (byte)0);
			drawText("with a chance to", screenWidth / 2 - 32, 31, g, (byte)0);
			drawText("begin life anew.", screenWidth / 2 - 32, 38, g, (byte)0);
		}
		
		message = "Score : " + score;
		drawText(message, screenWidth / 2 - ((message.length() * 4) / 2), 45, g, (byte)0);
		// The time shown is the value before this call's countdown step, padded to two digits.
		if(minutes <= 9 && seconds <= 9)
		message = "Time : 0" + minutes + " : 0" + seconds;
		else if(minutes <= 9 && seconds > 9)
		message = "Time : 0" + minutes + " : " + seconds;
		else if(minutes > 9 && seconds <= 9)
		message = "Time : " + minutes + " : 0" + seconds;
		else 
		message = "Time : " + minutes + " : " + seconds;
		// levelType 6 shows no time line.
		if(levelType != 6)
		drawText(message, screenWidth / 2 - ((message.length() * 4) / 2), 52, g, (byte)0);
		
		// on the first call, turn the remaining time into minutes and seconds to count down into the score
		if(penaltyApplied == 0)
		{
			// On the first call only, the time left out of 500 becomes minutes and seconds. For
			// example, a countdown of 380 leaves 120, which is 2 minutes and 0 seconds. If the
			// countdown is over 500, the result is negative, is clamped to zero below, and adds
			// nothing to the score.
			countdown = 500 - countdown;
			minutes = (short)(countdown / 60);
			seconds = (short)(countdown % 60);
			countdown = 0;
			penaltyApplied = 1;
		}
		// Each call moves at most one minute (60 points) and one second (1 point) into the score.
		// So 2 minutes 5 seconds adds 125 points over 5 calls.
		if(minutes > 0)
		{
			score += 60;
			minutes--;
		}
		if(seconds > 0)
		{
			score += 1;
			seconds--;
		}
		if(minutes <= 0)
			minutes = 0;
		if(seconds <= 0)
			seconds = 0;
		// "Ok" appears, and active is set, only once both counters have reached zero.
		if(minutes == 0 && seconds == 0)
		{
			drawText("Ok", 2, screenHeight - 7, g, (byte)0);
			active = 1;
		}
	}
}
