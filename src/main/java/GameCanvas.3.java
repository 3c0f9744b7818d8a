import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas 
extends FullCanvas 
implements Runnable {

    // Display dimensions and counters
    public static short screenWidth;
    public static short screenHeight;
    public static int tickCounter;
    public static int frameCounter;
    public static int counter;

    public static Image backBuffer;

    public int firstVisibleSprite = 0;
    public static Image waterImage;
    public static Image bannerImage2;
    public static Image backgroundImage;
    public static Image cloudImage;
    public static Image bgImage;
    public static Image leavesImage;
    public static Image overlayImage;

	
	
    // Menu strings
    public String[] menuItems = {
        "New game", // 0
        "Help", // 1
        "High scores", // 2
        "Options", // 3
        "About", // 4
        "Exit", // 5
        "Continue" // 6
		
		
		
    };

    // Helper string (items)
    public static String message;
    public static Font font;
	
	
    // Game states, misc variables, constants
    public static byte gameState = 49;

    // Args for menus (scroll)
    public static byte menuIndex;
    public static short scrollX2 = 0;
    public static short scrollY = 0;
    
  
    // Args for in game
    public static byte actionState = 0;
    public static int countdown3;

		/**
		 * Width in px of one repeating ground tile. Tile offsets wrap at this value so copies
		 * drawn at slot * GRASS_STEP line up seamlessly.
		 */
		private static final short GRASS_STEP = 23;
    public static short savedScrollX = 80;
    public static byte levelType = 1;
    public static byte difficultyLevel = 2;
    public static Image twisterImage;

    // Data objects
    public LevelSprites world;
    public LevelData dataStore;
    public Runnable hintTask;

    // Sound
    public static byte musicOn = 1;

    public int spawnTimer;
    /**
     * This serves as both the scroll position and the blink counter in drawBanner.
     */
    public int messageY = -60;
    public String windLabel = "Wind:";

	public int score2;
	public int hitCount;

    public int cloudX;

    // Misc.
    public short loadCounter = 0;
    public short loadOffset = 0;
    
  
    
    public byte hitFlag = (byte)0;
  

    // TOP 5 Name player and points
    public String[] highScoreNames = {"Sue", "Ian", "Kim", "Jim", "Ann"};
    /**
     * Parallel to highScoreNames: the same index gives a name and its score.
     */
    public long[] highScoreValues = {2500L, 2000L, 1500L, 1000L, 500L};
	
	public void drawOptionsMenu(Graphics graphics) {
       	
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, (int)screenWidth, (int)screenHeight);
        graphics.setFont(font);
        int top = 25;
        int lineHeight = 7;
       
        // Display options 1
       
        graphics.setColor(16777215);
		if(musicOn == 1){
            message = "Sound on";
			// Text is centred assuming 4 px per character. For example, "Sound on" on a 128-wide
			// screen gives 64 - 32 / 2 = 48.
			drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top , graphics, (byte)0);
		}
		else{
			message = "Sound off";
            drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 0, graphics, (byte)0);
		}
        message = "Main menu"; 
        // Rows follow menuIndex order: sound at 0, reset at 1, main menu at 2.
        drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 2 , graphics, (byte)0);
        message = "Reset High scores";
        drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 1 , graphics, (byte)0);
        	
        // Highlight the selected option
        graphics.setColor(0);
        // The selected entry is drawn again in black with mode 1 over the white list. A menuIndex
        // outside 0 to 2 highlights nothing.
        switch (menuIndex) {
            case 0:
                	if(musicOn == 1){
                        message = "Sound on";
						drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 0, graphics, (byte)1);
					}else{
						message = "Sound off";
                        drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 0, graphics, (byte)1);
					} 
                    break;
            case 1: 
                message = "Reset High scores";
                drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 1 , graphics, (byte)1);
                break;
            case 2:
                message = "Main menu";
                drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 2, graphics, (byte)1);
                break;
        }
		
		// Top and bottom bars
	    graphics.setColor(0);
		graphics.fillRect(0, 0, (int)screenWidth, 7);
		graphics.fillRect(0, (int)screenHeight - 7, (int)screenWidth, 7);
       
        message = "*Options*";
        drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), 1, graphics, (byte)0);
        
       	// Draw lower left side
        message = "Select";
        drawText(message, 3, screenHeight - 6, graphics, (byte)0);
	                            	     	
	}

    public void drawHighScores(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, (int)screenWidth, (int)screenHeight);
        graphics.setColor(16777215);
        int left = 10;
        int top = 11;
        int lineHeight = 7;
        if(musicOn == 1){

        }
        graphics.setFont(font);
        message = "Name        Score";
        drawText(message, left, top, graphics, (byte)0);

        //Draw TOP 5 Scores
        for(byte row = 0; row < 5; ++row) {
            drawText(highScoreNames[row], left, top + lineHeight * (row + 1), graphics, (byte)0);
            drawText(Long.toString(highScoreValues[row]), left + 50, top + lineHeight * (row + 1), graphics, (byte)0);
        }

        graphics.setColor(0);
        graphics.fillRect(0, 0, (int)screenWidth, 7);
        graphics.fillRect(0, (int)screenHeight - 7, (int)screenWidth, 7);
        graphics.setColor(16777215);
        drawText("Menu", 3, screenHeight - 6, graphics, (byte)0);
        // Index 2 is the "High scores" entry, so reordering menuItems changes this title.
        drawText(menuItems[2], (screenWidth / 2) - ((menuItems[2].length() * 4) / 2), 1, graphics, (byte)0);
    }

    //Creating map level:
    public static short[][] levelMap;
    public short scrollLimit = 0;
	public static Image bushSprite;
    public static byte scrollDirection;
    public static byte copterY;

    //Draw loading time before render game:
    public void drawLoading(Graphics graphics) {
        String[] levelNames = {"Twister", "Hail", "Flood", "Blizzard Start", "Blizzard", "Killer Freeze"};
        if(hintTask == null) {
            // Loads the level resources on a worker thread while the progress bar is drawn
            hintTask = new Runnable() {
                public Thread worker;
                public GameCanvas canvas;
                private final GameCanvas owner;

                {
                    // Both fields point at the enclosing canvas. The thread starts as soon as this
                    // object is built, so loading begins on the first drawLoading call that finds
                    // hintTask null.
                    canvas = this.owner = GameCanvas.this;
                    this.worker = new Thread(this);
                    this.worker.start();
                }

                public void run() {
                    try {
                        // Old images, the map and the spawn table are released and gc is requested
                        // before new data is created, so old and new level data are never held at
                        // once.
                        GameCanvas.twisterImage = null;
                        System.gc();
                        GameCanvas.scrollY = (short) -46;
                        GameCanvas.scrollX2 = (short) 0;
                        this.canvas.loadCounter = (short) 0;
                        this.canvas.loadOffset = (short) -46;
                        levelMap = null;
                        LevelSprites.objects = null;
                        this.canvas.dataStore = new LevelData();
                        levelMap = this.owner.dataStore.terrainSegments((GameCanvas.levelType));
                        LevelSprites.objects = this.owner.dataStore.spriteSpawns((GameCanvas.levelType));
                        // Only the extracted map and spawn arrays are kept; the loader itself is
                        // dropped to save memory.
                        this.owner.dataStore = null;
                        ++this.canvas.hitFlag;
                        GameCanvas.copterY = (byte) 28;
                        // The world object is built once and reused across levels. It must exist
                        // before the branches below read stoneImage or boxImage from it.
                        if(this.canvas.world == null) {
                            this.canvas.world = new LevelSprites(this.canvas);
                        }
                        LevelSprites.pendingFlag = 0;
                        ++this.canvas.hitFlag;

                        if(GameCanvas.levelType == 1 || GameCanvas.levelType == 2) {
                            this.canvas.scrollLimit = (short) 2200;
                            if(GameCanvas.bannerImage2 == null) {
                                GameCanvas.bannerImage2 = Image.createImage("/p");
                            }

                            if(GameCanvas.waterImage == null) {
                                GameCanvas.waterImage = Image.createImage("/ww");
                            }

                            // cloudImage is always reloaded here because levels 1 and 2 use
                            // different files in the same field.
                            GameCanvas.cloudImage = null;
                            if(GameCanvas.levelType == 1) {
                                GameCanvas.cloudImage = Image.createImage("/fence");
                            	if(this.owner.world.stoneImage == null) {
                            	this.owner.world.stoneImage = Image.createImage("/st");
                              
                            	}
                            	
                            } else if(GameCanvas.levelType == 2) {
                                GameCanvas.cloudImage = Image.createImage("/bf");
                            }

                            ++this.canvas.hitFlag;
                            if(GameCanvas.bgImage == null) {
                                GameCanvas.bgImage = Image.createImage("/t");
                            }

                            if(GameCanvas.leavesImage == null) {
                                GameCanvas.leavesImage = Image.createImage("/leaves");
                            }
                        } else if(GameCanvas.levelType == 3) {
                            this.canvas.scrollLimit = (short) 1900;
                            ++this.canvas.hitFlag;

                            if(this.canvas.world.boxImage == null) {
							this.canvas.world.boxImage = Image.createImage("/bt");
							
                            }
					  
					if(GameCanvas.bushSprite == null) {
						GameCanvas.bushSprite = Image.createImage("/kick");
							}
								
							if (GameCanvas.overlayImage == null) {
                            	GameCanvas.overlayImage = Image.createImage("/su");
								} 
							
                     } else if(GameCanvas.levelType >= 4) {
                            this.canvas.scrollLimit = (short) 2200;
                            // Level 6 keeps whatever cloudImage it already held; levels 4 and 5
                            // always reload "/fence1".
                            if(GameCanvas.levelType != 6) {
                                GameCanvas.cloudImage = null;
                                if(cloudImage == null) {
                                   	GameCanvas.cloudImage = Image.createImage("/fence1");
                                }
                            }

                            // bgImage and bannerImage2 are always reloaded because levels 1 and 2
                            // put other files in these same fields.
                            GameCanvas.bgImage = null;
                            if(bgImage == null) {
                                GameCanvas.bgImage = Image.createImage("/ibt");
                            }

                            ++this.canvas.hitFlag;
                            GameCanvas.bannerImage2 = null;
                            if(bannerImage2 == null) {
                                GameCanvas.bannerImage2 = Image.createImage("/ip");
                            }

                            if(GameCanvas.levelType == 6) {
                                // Only level 6 sets this countdown.
                                GameCanvas.countdown3 = 108;
                            }
                         }
                     System.gc();
                        ++this.canvas.hitFlag;
                        ++this.canvas.hitFlag;
                     } catch (Exception e) {
                    }

                }
            };
        }

        graphics.setColor(0);
        // The clear is a fixed 128x128, not screenWidth x screenHeight.
        graphics.fillRect(0, 0, 128, 128);
        graphics.setColor(16777215);
        // Anchor 17 is TOP | HCENTER, so x is the text centre.
        graphics.drawString("Loading", screenWidth / 2, screenHeight / 2 - 20, 17);
        if(levelNames != null) {
            // levelType must be 1 to 6, since it indexes levelNames from 1.
            graphics.drawString(levelNames[levelType - 1], screenWidth / 2, screenHeight / 2, 17);
        }

        graphics.setColor(255, 255, 255);
        graphics.fillRect(14, 50, screenWidth - 28, 5);
        graphics.setColor(255, 0, 0);
        // The bar fills in fifths: the worker bumps hitFlag exactly five times on every level path
        // (two before the level branch, one inside it, two at the end). For example, hitFlag 3 on
        // a 128-wide screen gives 3 * 100 / 5 = 60 px.
        graphics.fillRect(14, 50, hitFlag * (screenWidth - 28) / 5, 5);
        graphics.setColor(255, 255, 0);
        graphics.drawRect(14, 50, screenWidth - 28, 5);
        // Once all five steps are counted, the counter is reset and hintTask is cleared, so the
        // next load starts a new worker.
        if(hitFlag >= 5) {
            hitFlag = (byte)0;
            gameState = 12;
            hintTask = null;
        }

    }

    //Display status banner:
    public void drawBanner(Graphics graphics, byte mode) {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, 7);
        if(mode == 0) {
            graphics.setColor(16777215);
            drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), 1, graphics, (byte)0);
        } else if(mode == 1) {
            graphics.setColor(16777215);
            // Scrolling mode: x = -messageY, moving left 4 px per call. When messageY reaches
            // length * 5 it jumps to -screenWidth, so the text re-enters from the right edge.
            drawText(message, 0 - messageY, 1, graphics, (byte)0);
            if(messageY >= message.length() * 5) {
                messageY = -screenWidth;
            } else {
                messageY += 4;
            }
        } else {
            // In the remaining modes the text blinks, showing only on even messageY. Level 6 shows
            // windLabel instead of message.
            if(messageY % 2 == 0) {
                graphics.setColor(16711680);
                if(levelType == 6) {
                    drawText(windLabel, (screenWidth / 2) - ((windLabel.length() * 4) / 2), 1, graphics, (byte)1);
                } else {
                    drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), 1, graphics, (byte)1);
                }
            }

            ++messageY;
        }

    }

    //Moving bg scene:
    public void drawScene(Graphics graphics) {
		graphics.setClip(0, 0, screenWidth, screenHeight);
        if(levelType == 1) {
            drawBackground(graphics);
            if(actionState == 0) {
                // Offsets change only when the scroll position moved since the last frame.
                // scrollDirection 2 moves them left, anything else moves them right.
                if(savedScrollX != scrollX2) {
                    if(scrollDirection == 2) {
					score2 -= Math.abs(savedScrollX - scrollX2);
                        // Clouds move a fixed 3 px per frame in which scrolling happened, whatever
                        // the distance scrolled.
                        cloudX -= 3;
                        if(cloudX <= -screenWidth) {
                            cloudX = 0;
                        }

                        // The wrap resets to 0 instead of taking the remainder, so the overshoot
                        // is dropped. For example, 20 + 5 = 25 becomes 0, not 2.
                        if(score2 <= -GRASS_STEP) {
					score2 = 0;
					}
					} else {
					score2 += Math.abs(savedScrollX - scrollX2);
                        cloudX += 3;
                        if(cloudX >= screenWidth) {
                            cloudX = 0;
                        }

                        if(score2 >= GRASS_STEP) {
					score2 = 0;
					}
					}
                    savedScrollX = scrollX2;
                }
			} else {
                if(savedScrollX != scrollX2) {
				score2 += Math.abs(savedScrollX - scrollX2);
                    cloudX += 3;
                    if(cloudX >= screenWidth) {
                        cloudX = 0;
                    }

                    if(score2 >= GRASS_STEP) {
				score2 = 0;
				}
                    savedScrollX = scrollX2;
                }
            }
		} else if(levelType != 2 && levelType != 4 && levelType != 5 && levelType != 6) {
            if(levelType == 3 && savedScrollX != scrollX2) {
                if(scrollDirection == 2) {
				score2 -= Math.abs(savedScrollX - scrollX2);
                    if(score2 <= -GRASS_STEP) {
				score2 = 0;
				}
				} else {
				score2 += Math.abs(savedScrollX - scrollX2);
                    if(score2 >= GRASS_STEP) {
				score2 = 0;
				}
				}
                savedScrollX = scrollX2;
            }
		} else {
            drawBackground(graphics);
            if(savedScrollX != scrollX2) {
                if(scrollDirection == 2) {
				score2 -= Math.abs(savedScrollX - scrollX2);
				// On these levels score2 drives the fences and wraps at screenWidth, matching the
				// part * screenWidth copies in drawFences. hitCount drives the ground tiles and
				// wraps at GRASS_STEP.
				hitCount -= Math.abs(savedScrollX - scrollX2);
                    cloudX -= 3;
                    if(cloudX <= -screenWidth) {
                        cloudX = 0;
                    }

                    if(score2 <= -screenWidth) {
				score2 = 0;
				}

                    if(hitCount <= -GRASS_STEP) {
				hitCount = 0;
				}
				} else {
				score2 += Math.abs(savedScrollX - scrollX2);
				hitCount += Math.abs(savedScrollX - scrollX2);
                    cloudX += 3;
                    if(cloudX >= screenWidth) {
                        cloudX = 0;
                    }

                    if(score2 >= screenWidth) {
				score2 = 0;
				}

                    if(hitCount >= GRASS_STEP) {
				hitCount = 0;
				}
			}

                savedScrollX = scrollX2;
            }
        }

        if(levelType != 3) {
            // Three copies at -1, 0 and +1 screen widths keep the screen covered while cloudX runs
            // from -screenWidth to screenWidth.
            for(byte part = -1; part < 2; ++part) {
                drawClouds(graphics, part);
            }
        }

        if(levelType == 1) {
            graphics.setColor(11843510);
            graphics.fillRect(0, 51, screenWidth, 3);
            graphics.setColor(5658198);
            graphics.drawLine(0, 50, screenWidth, 50);
            graphics.setColor(0);
            // Six tiles from slot -1 to 4 cover one tile left of the screen through 5 * 23 = 115
            // px. Anchor 20 is TOP | LEFT.
            for(int slot = -1; slot < 5; ++slot) {
                graphics.drawImage(cloudImage, score2 + slot * GRASS_STEP, 33, 20);
                graphics.drawImage(bannerImage2, score2 + slot * GRASS_STEP, 54, 20);
                graphics.drawLine(score2 + slot * GRASS_STEP, 54, score2 + slot * GRASS_STEP + 6, 51);
            }
        } else if(levelType == 2) {
            for(byte part = -1; part < 2; ++part) {
                drawFences(graphics, part);
            }

            graphics.setColor(11843510);
            graphics.fillRect(0, 51, (int)screenWidth, 3);
            graphics.setColor(5658198);
            graphics.drawLine(0, 50, (int)screenWidth, 50);
            graphics.setColor(0);
            for(byte slot = -1; slot < 5; ++slot) {
                graphics.drawImage(bannerImage2, hitCount + slot * GRASS_STEP, 54, 20);
                graphics.drawLine(hitCount + slot * GRASS_STEP, 54, hitCount + slot * GRASS_STEP + 6, 51);
            }
        } else if(levelType == 3) {
            DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
    	
		    graphics.setColor(7775915);
            graphics.fillRect(0, 51, (int)screenWidth, 6);
            graphics.setColor(4550000);
            graphics.drawLine(0, 50, (int)screenWidth, 50); 		
			
	       for(int slot = -1; slot < 5; ++slot) {
                // Each tile is clipped to its own 23-px cell so the rotated box image does not
                // spill into its neighbours. The clip is restored after every draw.
                graphics.setClip(score2 + slot * GRASS_STEP, 0, GRASS_STEP, GRASS_STEP);
                // DirectGraphics rotates the image 90 degrees for the top row and 270 degrees for
                // the bottom strip.
                directGraphics.drawImage(world.boxImage, score2 + slot * GRASS_STEP, -19, 20, 90);
                // This clip leaves out the bottom 15 px while the overlay images are drawn.
                graphics.setClip(0, 0, screenWidth, screenHeight - 15);
				
                graphics.drawImage(overlayImage, score2 + slot * GRASS_STEP, 4, 20);
				graphics.drawImage(overlayImage, score2 + slot * GRASS_STEP, 27, 20);
		
                graphics.setClip(score2 + slot * GRASS_STEP, 54, GRASS_STEP, 8);
                directGraphics.drawImage(world.boxImage, score2 + slot * GRASS_STEP, 54, 20, 270);
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.drawLine(score2 + slot * GRASS_STEP, 54, score2 + slot * GRASS_STEP + 6, 51);
            }
		} else if(levelType >= 4) {
            if(levelType < 6) {
                for(byte part = -1; part < 2; ++part) {
                    drawFences(graphics, part);
                }
            }

            graphics.setColor(11843510);
            graphics.fillRect(0, 51, (int)screenWidth, 3);
            graphics.setColor(5658198);
            graphics.drawLine(0, 50, (int)screenWidth, 50); 
   		    graphics.setColor(0);
            for(byte slot = -1; slot < 5; ++slot) {
                graphics.drawImage(bannerImage2, hitCount + slot * GRASS_STEP, 54, 20);
                graphics.drawLine(hitCount + slot * GRASS_STEP, 54, hitCount + slot * GRASS_STEP + 6, 97);
            }
        }

        // The bottom bar is drawn last so it covers anything that scrolled into it.
        graphics.setColor(0);
        graphics.fillRect(0, screenHeight - 7, screenWidth, 7);
    }

    //Moving bg:
    public void drawBackground(Graphics graphics) {
        graphics.setClip(0, 0, (int)screenWidth, (int)screenHeight);
        if(levelType == 1) {
            // pendingFlag picks the level 1 sky colour. A value outside 0 to 2 keeps the current
            // colour.
            if(LevelSprites.pendingFlag == 0) {
                graphics.setColor(2, 58, 160);
            } else if(LevelSprites.pendingFlag == 1) {
                graphics.setColor(13209);
            } else if(LevelSprites.pendingFlag == 2) {
                graphics.setColor(0);
            }

            graphics.fillRect(0, 0, (int)screenWidth, (int)screenHeight);
        } else if(levelType == 2) {
            if(LevelSprites.pendingFlag == 0) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, (int)screenWidth, (int)screenHeight);
            } else {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, (int)screenWidth, (int)screenHeight - 7);
                LevelSprites.pendingFlag = 0;
            }
        } else if(levelType == 4 || levelType == 5) {
	        graphics.setColor(2, 58, 160);
            // The bottom 7 px are left for the bar drawn at the end of drawScene.
            graphics.fillRect(0, 0, (int)screenWidth, (int)screenHeight - 7);
        } else if(levelType == 6) {
            graphics.setColor(16777215);
            graphics.fillRect(0, 0, (int)screenWidth, (int)screenHeight - 7);
        }

    }

    //Drawing moving clouds:
    public void drawClouds(Graphics graphics, byte part) {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(7050820);
        graphics.fillArc(52 + cloudX + part * screenWidth, 83, 70, 26, 0, 180);
        graphics.fillArc(116 + cloudX + part * screenWidth, 83, 70, 26, 0, 180);
        graphics.fillArc(-14 + cloudX + part * screenWidth, 88, 70, 26, 0, 180);
        graphics.drawImage(bgImage, 20 + cloudX + part * screenWidth, 0, 20);
        graphics.setColor(6276864);
        graphics.fillArc(-14 + cloudX + part * screenWidth, 93, 156, 35, 0, 180);
        graphics.drawImage(bgImage, -4 + cloudX + part * screenWidth, -3, 20);
        graphics.setColor(7050820);
        graphics.fillArc(0 + cloudX + part * screenWidth, 95, 70, 26, 0, 180);
        graphics.fillArc(58 + cloudX + part * screenWidth, 95, 70, 26, 0, 180);
        graphics.drawImage(bgImage, 40 + cloudX + part * screenWidth, 0, 20);
        graphics.drawImage(bgImage, 85 + cloudX + part * screenWidth, 9, 20);
    }

    //Drawing moving fences:
    public void drawFences(Graphics graphics, byte part) {
        graphics.drawImage(cloudImage, score2 + 0 + part * screenWidth, 33, 20);
        // Each fence copy is drawn in clipped slices, with part * screenWidth shifting the whole
        // row one screen left or right.
        graphics.setClip(score2 + GRASS_STEP + part * screenWidth, 33, (GRASS_STEP - 11), GRASS_STEP);
        graphics.drawImage(cloudImage, score2 + GRASS_STEP - (GRASS_STEP - 11) + part * screenWidth, 33, 20);
        graphics.setClip(score2 + GRASS_STEP + part * screenWidth + (GRASS_STEP - 11), 33, (GRASS_STEP - 7), GRASS_STEP);
        graphics.drawImage(cloudImage, score2 + GRASS_STEP + part * screenWidth, 33, 20);
        graphics.setClip(score2 + (GRASS_STEP*2) + part * screenWidth, 33, GRASS_STEP-11, GRASS_STEP);
        graphics.drawImage(cloudImage, score2 + (GRASS_STEP*2) - (GRASS_STEP - 11) + part * screenWidth, 33, 20);
        graphics.setClip(score2 + (GRASS_STEP*2) + part * screenWidth + (GRASS_STEP - 11), 33, GRASS_STEP - 7, GRASS_STEP);
        graphics.drawImage(cloudImage, score2 + (GRASS_STEP*2) + part * screenWidth, 33, 20);
        graphics.setClip(score2 + (GRASS_STEP*3) + part * screenWidth, 33, GRASS_STEP - 11, GRASS_STEP);
        graphics.drawImage(cloudImage, score2 + (GRASS_STEP*3) - (GRASS_STEP - 11) + part * screenWidth, 33, 20);
        graphics.setClip(score2 + (GRASS_STEP*3) + part * screenWidth + (GRASS_STEP - 11), 33, GRASS_STEP - 7, GRASS_STEP);
        graphics.drawImage(cloudImage, score2 + (GRASS_STEP*3) + part * screenWidth, 33, 20);
        // The clip is restored to the full screen because the slices above leave it narrowed for
        // whatever is drawn next.
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }
	
}
