import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {

    public static byte bestLevel = 1;
    public String menuItems[] = {"New game", "Help", "High scores", "Options", "About", "Exit", "Continue"};
    public static short screenWidth;
    public static short screenHeight;
    public static int counter;
    public static int timer;


    public static Image backBuffer;
    public static Image bannerImage2;
    public static Image backgroundImage;
    public static Image houseImage;
    public static Image cloudImage;

    public static byte gameState = 49;
    public static byte menuMode;
    public static byte menuIndex;

    public static byte penaltyApplied = 0;

    public static byte difficulty;

    public static long score;

    public static long lastDrawnTime;
    public static byte frameTick;


    public static byte health = 100;
    public static short scrollX2 = 0;
    public TileMap map;
    public static byte actionState = 0;

    public static byte axeCount = 3;
    public static byte pauseFlag = 0;
    public static int animFrame2 = 0;


    public static int frame = 0;

    public static int countdown3;

    public static int action;
    public static byte scrollDirection;

    public static byte playerX;
    public static byte copterY;

    public byte countdown2 = -1;
    public byte crashed;
    public int messageY = -60;
    public String windLabel = "Wind:";
    public String scoreLabel = "Score:";
    public int keyCode;
    public short scrollLimit = 0;

    public void paintPlay(Graphics g) {
    	// On level 6, countdown2 stops at 75, and the extra scene layer is drawn only once it has
    	// been reached.
    	if (levelType==6){
        	tickSecond();
        	if (countdown2>=75){
        		countdown2=(byte)75;
        		drawScene(g,(byte)1);
        	}
        }
    	if (levelType==2){
    		// Layer 0 is drawn only while the scroll stays under 1400. Past that point only layer
    		// 1 remains.
    		if(-scrollX2<1400){
    			drawScene(g,(byte)0);
    		}
    		drawScene(g,(byte)1);
    	}
    	if (levelType==5&&alarmActive==1){
    		drawScene(g,(byte)1);
    	}

    	// Every step and every clamp below changes playerX and scrollX2 by the same amount, so
    	// playerX - scrollX2 never changes. For example, playerX 30 steps to 18 and is clamped to
    	// 23, and scrollX2 moves down 12 and back up 5 to match.
    	if (scrollDirection == 2) {// to the left
            if (-scrollX2 < scrollLimit - 50) {
                // The player stays between x 23 and 61. Each frame moves 12 pixels, and any
                // overshoot past a bound is shifted into scrollX2.
                if (playerX > 23)
                {
                    if (-scrollX2 >= 0) {
                        if (-scrollX2 < scrollLimit - 50) {
                            // crashed is 1 while a 12-pixel step is in progress and goes back to 0
                            // on the frame the movement hits a bound.
                            crashed = 1;
                            playerX -= 12;
                            scrollX2 -= 12;
                        }

                    }

                    if (playerX <= 23) {
                        crashed = 0;
                        scrollX2 += 23 - playerX;
                        playerX = 23;
                    }

                }
            }
        } else {
            if (scrollDirection == 1) {
                if (-scrollX2 < scrollLimit) {

                    if (-scrollX2 + playerX > 61) {
                        if (playerX < 61) {
                            crashed = 1;
                            playerX += 12;

                            scrollX2 += 12;

                            if (playerX >= 61) {
                                crashed = 0;
                                scrollX2 -= playerX - 61;
                                playerX = 61;
                            }
                        }


                    } else if (scrollX2 != 0) {
                        if (playerX < 61) {
                            crashed = 1;
                            playerX += 12;
                            scrollX2 += 12;
                            if (-scrollX2 <= 0) {
                                crashed = 0;
                                playerX += -scrollX2;
                                scrollX2 = 0;
                            }
                        }
                    }
                }
            }
        }

        if (levelType == 2) {
        	// While the alarm is on, hintLevel 2 replaces the position-based hints.
        	if(alarmActive == 1){
            message = "Hailstorm.";
            hintLevel = 2;
        	}
        	else{
        		if(-scrollX2 <=0 ){
        			// The opening hint is set only when no message is pending, and messageY is
        			// reset to 0 so that it scrolls in from the start.
        			if(message==null){
        				messageY = 0;
        				message = "Avoid large hailstones.";
        			}
        			hintLevel = 1;
        		}
        		else if (-scrollX2 > 0&&-scrollX2<50) {
        			message = "Beware of cracks on the floor.";
        			hintLevel = 1;
        		}
        		else if (-scrollX2 >50&&-scrollX2<100) {
        			message = "Avoid being hit by lightning.";
        			hintLevel = 1;
        		}
        	}
        } else if(levelType==4||levelType==5){
        	if (levelType==5&&alarmActive==1){
        		message = "Heavy Blizzard.";
        		hintLevel = 2;
        	}
        	else{
        		if(-scrollX2 <=0){
        			if(message==null){
        				messageY = 0;
    					message="Animals escaped from the Zoo.";
        			}
	        		hintLevel = 1;
	        	}
	        	else if (-scrollX2 > 0&&-scrollX2<50) {
	        		message = "Press 5 to throw the Stick.";
	        		hintLevel = 1;
	        	}
    		}
        } else {
            hintLevel = 2;
        }

        // When the score has changed, the gain is drawn above the player and rises 10 pixels per
        // frame for 5 frames. After that, lastDrawnTime catches up. For example, going from 100 to
        // 150 shows "50" at offsets -10 through -50.
        if (lastDrawnTime != score) {
            g.setFont(font);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 255, 0);

            // This uses the system font, not the bitmap font that drawText uses.
            g.drawString(Long.toString(score - lastDrawnTime), playerX + 10, copterY - 10 - 10 * frameTick, Graphics.TOP | Graphics.LEFT);
            frameTick++;
            if (frameTick == 5) {
                frameTick = 0;
                lastDrawnTime = score;
            }
        }
        drawHud(g);
    }

    public void paintFlood(Graphics g) {
        if (levelType == 3){
        	// On level 3, a held key is handled again on every frame.
        	if(keyCode!=0){
        		handleKey(keyCode);
        	}
        	if(countdown2>=0){
        		tickSecond();
        	}
        }
        if(alarmActive==1){
        	drawScene(g,(byte)1);
        }
        if (scrollDirection == 2) {// to the left
            // This is the same movement as in paintPlay, except that the left limit here is
            // scrollLimit instead of scrollLimit - 50.
            if (-scrollX2 < scrollLimit) {
                if (playerX > 23)
                {
                    if (-scrollX2 >= 0) {
                        if (-scrollX2 < scrollLimit) {
                            crashed = 1;
                            playerX -= 12;
                            scrollX2 -= 12;
                        }
                    }
                    if (playerX <= 23) {
                        crashed = 0;
                        scrollX2 += 23 - playerX;
                        playerX = 23;
                    }
                }

            }
        } else {
            if (scrollDirection == 1) {
                if (-scrollX2 < scrollLimit) {
                    if (-scrollX2 + playerX > 61) {
                        if (playerX < 61) {
                            crashed = 1;
                            playerX += 12;
                            scrollX2 += 12;
                            if (playerX >= 61) {
                                crashed = 0;
                                scrollX2 -= playerX - 61;
                                playerX = 61;
                            }
                        }
                    } else if (scrollX2 != 0) {
                        if (playerX < 61) {
                            crashed = 1;
                            playerX += 12;
                            scrollX2 += 12;
                            if (-scrollX2 <= 0) {
                                crashed = 0;
                                playerX += -scrollX2;
                                scrollX2 = 0;
                            }
                        }
                    }
                }
            }
        }
        if (alarmActive==1){
        	message = "Warning! Water rising.";
        	hintLevel = 2;
        }else
        {
        	if (-scrollX2 <=0){
        		if(message==null){
            		message="Press 5 to kick away the rats.";
            		messageY = 0;
        		}
        		hintLevel=1;
        	}
        	else if (-scrollX2 > 0&&-scrollX2<50) {
        		message = "What are the rats running from?";
        		hintLevel = 1;
        	}
        	else if (-scrollX2 > 50&&-scrollX2<100) {
        		message = "Beware of cracks on the floor.";
        		hintLevel = 1;
        	}
        	else if (-scrollX2 >150&&-scrollX2<200) {
        		message = "Water is gushing up... why?";
        		hintLevel = 1;
        	}


        }

        if (lastDrawnTime != score) {
            g.setFont(font);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 255, 0);

            g.drawString(Long.toString(score - lastDrawnTime), playerX + 10, copterY - 10 - 10 * frameTick, Graphics.TOP | Graphics.LEFT);
            frameTick++;
            if (frameTick == 5) {
                frameTick = 0;
                lastDrawnTime = score;
            }
        }

        drawHud(g);
    }

    public void drawScrollingMessage(Graphics g, String message) {
        // messageY acts as a scroll offset. The text moves 4 pixels left per frame, and after
        // passing 208 it restarts at -screenWidth. With a 128-pixel width, that puts the text just
        // past the right edge.
        drawText(message, 0 - messageY, screenHeight - 6, g, (byte) 1);
        if (messageY >= 208) {
            messageY = -screenWidth;
        } else {
            messageY += 4;
        }
    }

    /*
     * Draws text with the 4x6 bitmap font; invert selects the highlighted font sheet.
     */
    public static void drawText(String msg, int x, int y, Graphics g, byte invert) {
        // Glyphs are 4x6 cells in a sheet 13 glyphs wide. Each character is upper-cased, its code
        // picks the sheet row (32-44 row 0, 45-57 row 1, 58-70 row 2, 71-83 row 3, 84-96 row 4),
        // and (code - 32) % 13 picks the column. For example, 'A' is 65, so it falls in row 2 (y
        // offset 12), and 33 % 13 = 7 gives column 7 (x offset 28).
        int v = msg.length();
        int i;
        int j=0;
        int z=1;
        for (i = 0; i < v; i++) {
            // A space only advances the pen by 4 pixels and draws nothing.
            if (msg.charAt(i) == ' ') {
                x += 4;
            } else {
                j = msg.toUpperCase().charAt(i);
                if(j<=44){
                	z=0;
                }
                else if(j>44&&j<=57){
                	z=6;
                }
                else if(j>57&&j<71){
                	z=12;
                }
                else if(j>70&&j<84){
                	z=18;
                }
                else if(j>83&&j<97){
                	z=24;
                }
                j=j-32;
                // The clip limits drawing to one 4x6 cell, so the sheet is shifted so that only
                // the wanted glyph shows through it.
                g.setClip(x, y, 4, 6);
                if (invert == 0) {
                    g.drawImage(fontImage, x - j % 13 * 4, y - z, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(bannerImage, x - j % 13 * 4, y - z, Graphics.TOP | Graphics.LEFT);
                }
                x += 4;

            }
        }
        // The clip is restored to the full screen so later drawing is not confined to the last
        // glyph cell.
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static Image fontImage;
    public static Image bannerImage;
    public static Font font;

    public void drawHud(Graphics g) {
    	 g.setColor(0);
         // The clip is widened by 5 pixels so that the bottom strip fill covers the full width.
         g.setClip(0,0,screenWidth+5, screenHeight+5);
         g.fillRect(0, screenHeight - 7, screenWidth+5, 20);
        try {
            // The image is loaded only on first use. A failed load is ignored, which leaves the
            // image null.
            if (houseImage == null) {
                houseImage = Image.createImage("/fs");
            }
        } catch (Exception ex) {
        }
        g.setFont(font);
        if (actionState == 0) {
            g.setColor(65535);
        } else {
            g.setColor(255, 0, 0);
        }

        if(levelType==1){
        	if(countdown2>=0){
        		if(alarmActive==0){
        			if (actionState == 0) {
        				drawText(windLabel, 5, 59, g, (byte) 0);
        				// When calm, countdown2 values 0 to 5 show the wind as 40, 30, 20, 20, 30,
        				// 40.
        				if(countdown2==0){
        					drawText(Integer.toString(40), 25, 59, g, (byte) 0);;;;;
        				}
        				else if(countdown2==1){
        					drawText(Integer.toString(30), 25, 59, g, (byte) 0);;;;;
        				}
        				else if(countdown2==2){
        					drawText(Integer.toString(20), 25, 59, g, (byte) 0);;;;;
        				}
        				else if(countdown2==3){
        					drawText(Integer.toString(20), 25, 59, g, (byte) 0);;;;;
        				}else if(countdown2==4){
        					drawText(Integer.toString(30), 25, 59, g, (byte) 0);;;;;
        				}else if(countdown2==5){
        					drawText(Integer.toString(40), 25, 59, g, (byte) 0);;;;;
        				}
        				
        				
        			} else {
        				g.setColor(255, 0, 0);
        				drawText(windLabel, 5, 59, g, (byte) 1);
        				// When actionState is non-zero, the wind rises to 100 at countdown2 3 and
        				// falls back to 60.
        				if(countdown2==1){
        					drawText(Integer.toString(60), 25, 59, g, (byte) 1);;;;;
        				}
        				else if(countdown2==2){
        					drawText(Integer.toString(80), 25, 59, g, (byte) 1);;;;;
        				}
        				else if(countdown2==3){
        					drawText(Integer.toString(100), 25, 59, g, (byte) 1);;;;;
        					if (action != 991) {
        						// penaltyApplied makes the 5-point loss happen only once, even
        						// though this branch repeats every frame.
        						if(penaltyApplied==0){
        							health -= 5;
        							penaltyApplied=1;
        						}
        					}
        				}else if(countdown2==4){
        					drawText(Integer.toString(80), 25, 59, g, (byte) 1);;;;;
        				}else if(countdown2==5){
        					drawText(Integer.toString(60), 25, 59, g, (byte) 1);;;;;
        				}
        			}
        		}else{
        			if(countdown2>=0&&actionState==0){
        				g.setColor(255, 0, 0);
        				drawText(windLabel, 20, 59, g, (byte) 1);
        				// During the alarm, the number shown counts down from 20 as countdown2
        				// grows.
        				drawText(Integer.toString(20-countdown2), 5, 59, g, (byte) 1);
        			}
        		}
        	}
        	else{
        		if(alarmActive==0){
        			drawText(windLabel, 5, 59, g, (byte) 0);
        			drawText(Integer.toString(20), 25, 59, g, (byte) 0);;;;;

        		}
        	}
        }
        else if(levelType==2){
        	if(alarmActive==1){
        		g.setColor(255, 0, 0);
        		drawText(windLabel, 5, 59, g, (byte) 1);
        	}
        	else{
        		drawText(windLabel, 5, 59, g, (byte) 0);
        	}
        }else if (levelType==3){
        	// This drains 10 health on every frame that the condition holds, and health is clamped
        	// so it never drops below 0.
        	if (alarmActive==1&&countdown3<copterY&&action!='S'){
        		health-=10;
        		if(health<=0){
        			health=0;
        		}
        	}
        }else if (levelType==6){
        	g.setColor(255, 0, 0);
        	// This shows the time left until countdown2 reaches 75.
        	drawText(Integer.toString(75-countdown2), 5, 59, g, (byte) 0);;;;;
        }
        g.setColor(65535);
        // From level 4 upward, the HUD also shows the axe icon and axeCount. The axe image is
        // loaded lazily in the same way as houseImage.
        if (levelType >= 4) {
            try {
                if (map.axeImage == null) {
                    map.axeImage = Image.createImage("/axe");
                }
            } catch (Exception ex2) {
            }
            g.drawImage(map.axeImage, 47, 58, Graphics.TOP | Graphics.HCENTER);
            drawText(Integer.toString(axeCount), 55, 59, g, (byte) 0);;
        }
        // Only a 7x9 window of the house image shows, starting 24 pixels into it.
        g.setClip(70, 55, 7, 9);
        g.drawImage(houseImage, 46, 56, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, screenWidth, screenHeight);

        drawText(Integer.toString(health), 80, 59, g, (byte) 0);;;;;
        drawText(scoreLabel, 5, 2, g, (byte) 0);;;;;
        drawText(Long.toString(score), 30, 2, g, (byte) 0);;;;;
        
       
    }

    public void paintTwister(Graphics g) {
    	// Only level 1 plays the twister scene. Other levels reset the scene state and go straight
    	// to gameState 1.
    	if (levelType==1){
    	DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // animFrame2 alternates between 0 and 1. It picks the 23-pixel sprite column and the
        // direction of the 1-pixel shake.
        if (animFrame2 == 0) {
            animFrame2 = 1;
        } else {
            animFrame2 = 0;
        }
        // shake the screen while the twister is on screen
        if (twisterY != 20) {
            if (animFrame2 == 0) {
                g.translate(0, -1);
            } else {
                g.translate(0, 1);
            }
        }
        int i3;

        try {
            // The twister appears when the news message has just wrapped back to -screenWidth.
            // Starting at -128, it comes down 4 pixels per frame and stops at exactly 0.
            if (messageY == -screenWidth && twisterImage == null) {
                twisterY = -128;
                twisterImage = Image.createImage("/twister");
            }
        } catch (Exception ex) {
        }
        drawBackground(g);


        drawClouds(g, (byte) 0);
        // The five tiles are spaced 23 pixels apart to cover the width.
        g.drawImage(cloudImage, 0, 33, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, 23, 33, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, 46, 33, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, 69, 33, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, 93, 33, Graphics.TOP | Graphics.LEFT);

        g.drawImage(bannerImage2, 0, 54, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bannerImage2, 23, 54, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bannerImage2, 46, 54, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bannerImage2, 69, 54, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bannerImage2, 93, 54, Graphics.TOP | Graphics.LEFT);

        g.setColor(11843510);
        g.fillRect(0, 51, screenWidth, 3);
        g.setColor(5658198);
        g.drawLine(0, 50, screenWidth, 50);
        g.setColor(0);
        for (i3 = -1; i3 < 5; i3++) {
            g.drawLine(i3 * 23, 54, i3 * 23 + 6, 51);
        }

        // Once the twister has landed, the stone flies 5 pixels left and 3 pixels up per frame,
        // turning 90 degrees each frame over a 4-frame cycle.
        if (twisterY == 0) {
            savedScrollX -= 5;
            cloudSpeed -= 3;

            if (frame == 0) {
                g.drawImage(map.stoneImage, savedScrollX, cloudSpeed, Graphics.TOP | Graphics.LEFT);
                frame = 1;
            } else if (frame == 1) {
                dg.drawImage(map.stoneImage, savedScrollX, cloudSpeed, Graphics.TOP | Graphics.LEFT, 90);
                frame = 2;
            } else if (frame == 2) {
                dg.drawImage(map.stoneImage, savedScrollX, cloudSpeed, Graphics.TOP | Graphics.LEFT, 180);
                frame = 3;
            } else if (frame == 3) {
                dg.drawImage(map.stoneImage, savedScrollX, cloudSpeed, Graphics.TOP | Graphics.LEFT, 270);
                frame = 0;
            }
            // When the stone's center passes the left edge, the scene state is reset for the next
            // time and play starts.
            if (savedScrollX + map.stoneImage.getWidth() / 2 < 0) {
                savedScrollX = 0;
                cloudSpeed = 0;
                twisterY = -128;
                gameState = 1;
                frame = 0;
                menuIndex = -100;
                messageY = 0;
                twisterImage = null;
            }
        } else {
            g.drawImage(map.stoneImage, savedScrollX, cloudSpeed, Graphics.TOP | Graphics.LEFT);
        }

    
        if (twisterY != 20) {
            if (twisterY <= -4) {
                twisterY += 4;
            }
            // The twister is drawn as three slices shifted 2, 7 and 13 pixels left, so that each
            // lower slice sits further left. The last slice is 15 pixels tall.
            g.setClip(-2, twisterY, 23, 23);
            g.drawImage(twisterImage, 0 - 23 * animFrame2 - 2, twisterY, Graphics.TOP | Graphics.LEFT);
            g.setClip(-7, twisterY + 22, 23, 23);
            g.drawImage(twisterImage, 0 - 23 * animFrame2 - 7, twisterY + 22, Graphics.TOP | Graphics.LEFT);
            g.setClip(-13, twisterY + 44, 23, 15);
            g.drawImage(twisterImage, 0 - 23 * animFrame2 - 13, twisterY + 44, Graphics.TOP | Graphics.LEFT);
        }
        drawScene(g, (byte) 0);
        drawScene(g, (byte) 1);
        g.setClip(0, 0, 128, 128);
        g.setColor(0);
        g.fillRect(0, screenHeight - 7, screenWidth+5, 20);
        drawScrollingMessage(g, "Breaking News: A Twister is approaching! Take cover!");
        return;
    	}else if(levelType==2){
        	savedScrollX = 0;
            cloudSpeed = 0;
            twisterY = -128;
            gameState = 1;
            frame = 0;
            menuIndex = -100;
            messageY = 0;
            twisterImage = null;
        }else if (levelType>=3){
        	savedScrollX = 0;
            cloudSpeed = 0;
            twisterY = -128;
            gameState = 1;
            frame = 0;
            menuIndex = -100;
            messageY = 0;
            twisterImage = null;
        }
    }

    /**
     * The value 20 means no twister, and paintTwister skips both the shake and the twister drawing
     * while it holds.
     */
    public int twisterY = 20;
    public byte alarmActive = 0;
    public static short savedScrollX = 80;
    public static short cloudSpeed = 20;
    public static byte levelType = 1;
    public static byte hintLevel;
    public static Image twisterImage;

    

    
    /*
     * Menu page mode for displaying the game menu
     */
    public void paintMenu(Graphics g) {
        try {
            if (backgroundImage == null) {
                backgroundImage = Image.createImage("/tdat");
            }
        } catch (Exception ex) {
        }

        g.setColor(0);
        g.setFont(font);
        //clear the screen
        g.fillRect(0, 0, screenWidth, screenHeight);

        int top = 64;
        int startY = 16;
        int lineHeight = 7;
        g.setColor(16777215);
       
        
        
        
        // In mode 1, "Continue" (index 6) takes the top row and pushes every other item down one
        // row.
        if (menuMode == 1) {
            // Items are centered at 4 pixels per character. With a 128-pixel width, "Help" starts
            // at 64 - 8 = 56.
            drawText(menuItems[6], screenWidth / 2 - menuItems[6].length() * 4 / 2, startY, g, (byte) 0);
            drawText(menuItems[0], screenWidth / 2 - menuItems[0].length() * 4 / 2, startY + lineHeight, g, (byte) 0);
            drawText(menuItems[1], screenWidth / 2 - menuItems[1].length() * 4 / 2, startY + 2 * lineHeight, g, (byte) 0);
            drawText(menuItems[2], screenWidth / 2 - menuItems[2].length() * 4 / 2, startY + 3 * lineHeight, g, (byte) 0);
            drawText(menuItems[3], screenWidth / 2 - menuItems[3].length() * 4 / 2, startY + 4 * lineHeight, g, (byte) 0);
            drawText(menuItems[4], screenWidth / 2 - menuItems[4].length() * 4 / 2, startY + 5 * lineHeight, g, (byte) 0);
            drawText(menuItems[5], screenWidth / 2 - menuItems[5].length() * 4 / 2, startY + 6 * lineHeight, g, (byte) 0);
        } else {
            drawText(menuItems[0], screenWidth / 2 - menuItems[0].length() * 4 / 2, startY, g, (byte) 0);
            drawText(menuItems[1], screenWidth / 2 - menuItems[1].length() * 4 / 2, startY + lineHeight, g, (byte) 0);
            drawText(menuItems[2], screenWidth / 2 - menuItems[2].length() * 4 / 2, startY + 2 * lineHeight, g, (byte) 0);
            drawText(menuItems[3], screenWidth / 2 - menuItems[3].length() * 4 / 2, startY + 3 * lineHeight, g, (byte) 0);
            drawText(menuItems[4], screenWidth / 2 - menuItems[4].length() * 4 / 2, startY + 4 * lineHeight, g, (byte) 0);
            drawText(menuItems[5], screenWidth / 2 - menuItems[5].length() * 4 / 2, startY + 5 * lineHeight, g, (byte) 0);
        }

        g.setColor(65535);

        //draw the selected item highlighted
        if (menuMode == 0) {
            // menuIndex indexes menuItems directly, so it must be 0-5 in mode 0 and 0-6 in mode 1.
            drawText(menuItems[menuIndex], screenWidth / 2 - menuItems[menuIndex].length() * 4 / 2, startY + menuIndex * lineHeight, g, (byte) 1);
        } else {
        	if (menuIndex==6){
        		drawText(menuItems[menuIndex], screenWidth / 2 - menuItems[menuIndex].length() * 4 / 2, startY, g, (byte) 1);
        	}
        	else{
        		drawText(menuItems[menuIndex], screenWidth / 2 - menuItems[menuIndex].length() * 4 / 2, startY + (menuIndex + 1) * lineHeight, g, (byte) 1);
        	}
        }
        g.drawImage(backgroundImage, screenWidth / 2, 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(16777215);
        drawText("Select", 3, screenHeight - 7, g, (byte) 0);;;;;

    }
    public static String message;

    public void paintDisasterList(Graphics g) {
    	DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        try {
            if (backgroundImage == null) {
                backgroundImage = Image.createImage("/tdat");
            }
        } catch (Exception ex) {
        }
        String names[]={"Twister","Hail","Flood","Blizzard Start","Blizzard","Killer Freeze"};
        g.setColor(0);
        g.setFont(font);
        //clear the screen
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(backgroundImage, screenWidth / 2, 1, Graphics.TOP | Graphics.HCENTER);
        int top = 64;
        int startY = 16;
        int lineHeight = 7;
        // bestLevel is raised to at least 1, so the first entry is always drawn as unlocked.
        if (bestLevel<=0){
        	bestLevel=1;
        }
        // Locked entries (from bestLevel up) are drawn before the overlay so that they end up
        // dimmed.
        for (byte x=bestLevel;x<6;x++){
        	drawText(names[x], screenWidth / 2 - names[x].length() * 4 / 2, startY + x * lineHeight, g, (byte) 0);;;;;
        }
        

        int lockedMask[] = {//x
        0, screenWidth, screenWidth, 0};
        int lockedMark2[] = {//y
        0, 0, screenHeight, screenHeight};

        // dim the locked entries drawn so far
        dg.fillPolygon(lockedMask, 0, lockedMark2, 0, 4, 0x88999999);
        
        // Unlocked entries are drawn after the overlay, so they appear at full brightness.
        for (byte x=0;x<bestLevel;x++){
        	drawText(names[x], screenWidth / 2 - names[x].length() * 4 / 2, startY + x * lineHeight, g, (byte) 0);;;;;
        }
        
        g.setColor(65535);
        // Here menuIndex counts from 1, so it must be 1-6.
        drawText(names[menuIndex-1], screenWidth / 2 - names[menuIndex-1].length() * 4 / 2, startY + (menuIndex - 1) * lineHeight, g, (byte) 1);;;;;
        drawText("Select", 3, screenHeight - 7, g, (byte) 0);;;;;
        // This overwrites the shared static message, which the play screens check for null before
        // setting their opening hint.
        message="Back";;;;;
        // This right-aligns the text 3 pixels from the edge at 4 pixels per character.
        drawText(message, screenWidth-3-message.length()*4, screenHeight - 7, g, (byte) 0);;;;;

        
        
    }

    
    public void paintResetConfirm(Graphics g){
    	g.setColor(0);
        //clear the screen
        g.fillRect(0, 0, screenWidth, screenHeight);
    	g.setColor(16777215);
    	
    	// The text below is drawn with the bitmap font through drawText.
    	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    	message="Are you sure you want";;;;;
        drawText(message, screenWidth / 2 - message.length() * 4 / 2, 20, g, (byte) 0);;;;;
        message="to RESET High scores?";;;;;
        drawText(message, screenWidth / 2 - message.length() * 4 / 2, 27, g, (byte) 0);;;;;
        message="Yes";;;;;
        drawText(message, 3, screenHeight - 7, g, (byte) 0);;;;;
        message="No";;;;;
        drawText(message, screenWidth-3-message.length()*4, screenHeight - 7, g, (byte) 0);;;;;
    }
  
    
}
