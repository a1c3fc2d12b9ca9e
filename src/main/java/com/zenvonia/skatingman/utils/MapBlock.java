/*
 * Draws one map tile and moves it with its Box2D body, and arms nearby traps when the player comes
 * close. The constructor copies the body, texture region, size and origin from the
 * MapBlockBox2dModel. Each frame, act checks the traps and then places the actor from the body
 * position, and draw renders the region at that place rotated by the body angle. The global game
 * flags decide whether traps are checked at all.
 */
package com.zenvonia.skatingman.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvonia.skatingman.common.MyGlobal;

public class MapBlock extends Actor{                                                //地图砖块
	public Vector2 pos = new Vector2();
	Texture tex = null;
	TextureRegion textureRegion = null;
	Vector2 orignal = new Vector2();
	MapBlockBox2dModel mbb2dm;
	int block_ID;
	Body map_block_body;
	float width;
	float height;
	float texScale;
	OrthographicCamera cam;
	float leftButtonX,leftButtonY;
	Image image;
	
	
	/**
	 * pos and orignal are assigned by reference, so this actor and the model share the same
	 * Vector2 objects.
	 */
	public MapBlock(MapBlockBox2dModel mbb2dm){
		this.mbb2dm = mbb2dm;
		this.block_ID = mbb2dm.block_ID;
		this.pos = mbb2dm.pos;
		this.map_block_body = mbb2dm.map_block_body;//地图砖块物理刚体
		this.orignal = mbb2dm.orignal;		
		this.width = mbb2dm.width;
		this.height = mbb2dm.height;
		this.textureRegion = mbb2dm.textureRegion;
		
		if(MyGlobal.isOnDesktop){
			texScale = 1;
		}else{
			texScale = 1;
			
			
			if(block_ID == 259 || block_ID == 260 || block_ID == 261)
				texScale = 2;
		}
		
		if(!MyGlobal.isOnDesktop){
			if(block_ID == 623||block_ID == 626||block_ID == 661||block_ID == 664)
				texScale = 2;
		}
		
		if(block_ID == 405||block_ID == 406){
			this.toFront();//石块显示在最上层
		}
		
	}
	
	public MapBlockBox2dModel getMbb2dm() {
		return mbb2dm;
	}

	public void setMbb2dm(MapBlockBox2dModel mbb2dm) {
		this.mbb2dm = mbb2dm;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		if (textureRegion != null) {
			// When isLittleY is set, the tile is drawn 1% larger about its origin point instead of
			// at exact size.
			float scale = 1f;
			if(MyGlobal.isLittleY){
				scale =1.01f;
			}
			// The origin is the rotation pivot, so the tile turns around the same point that act
			// subtracts when it sets the position.
			batch.draw(textureRegion,this.getX(), this.getY(), orignal.x, orignal.y, width, height,scale, scale, map_block_body.getAngle()*180/MathUtils.PI);//刚体角度(弧度)转为角度
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		/** 游戏界面未销毁时才更新*/
		if(!MyGlobal.gameScreenIsDisposed){						
			/** CheckTraps */
			checkTraps();
			
			/** SetPosition */
			this.setPosition(map_block_body.getPosition().x*100 - orignal.x + 200 ,map_block_body.getPosition().y*100 - orignal.y + 180);
		}
	}



	/**
	 * Each trap ID is matched to a detection distance and to one model setter. Every if is
	 * separate, so each ID only reaches its own branch.
	 */
	private void checkTraps() {
		if(MyGlobal.gameStarted){													// 游戏开始后再检测
			
			if(block_ID == 409 || block_ID == 410){							        //Blade bottom
				
				if(mbb2dm.detectPlayer(MyGlobal.player, 4.6f, true)){		        	
					mbb2dm.setCanTrapActive(block_ID);
				}
			}
			
			if(block_ID == 419){						//Ring-blade
				
				if(mbb2dm.detectPlayer(MyGlobal.player, 2.6f, true)){		        
					mbb2dm.setCanTrapActive(block_ID);
				}	
			}
			
			if(block_ID == 420){						//Ring-saw
				
				if(mbb2dm.detectPlayer(MyGlobal.player, 3.6f, true)){		        
					mbb2dm.setCanTrapActive(block_ID);
				}	
			}
			
			if(block_ID == 411 || block_ID == 414 || block_ID == 415 ||block_ID == 416 ||block_ID == 417 ||block_ID == 418){							        //KNIFE-trap
				
				if(mbb2dm.detectPlayer(MyGlobal.player, 3.0f, true)){		        	
					mbb2dm.setKnifeTrapActive(block_ID);
				}
			}
						
			if(block_ID == 412){										//刺
				
				if(mbb2dm.detectPlayer(MyGlobal.player, 5.0f, true)){		        	
					mbb2dm.setMovingBlockActive(block_ID);
				}
			}
			
			if(block_ID == 413){										//圆柱后拉
				
				if(mbb2dm.detectPlayer(MyGlobal.player, 5.0f, true)){		        	
					mbb2dm.setMovingBlockActive(block_ID);
				}
			}
			
			if(block_ID == 400){						//JuShi，飞行平台触发
				
				// Block 400 uses a very small distance, and it also fires only while the player is
				// on a flying platform.
				if(mbb2dm.detectPlayer(MyGlobal.player, 0.1f, true)){		        	
					if(MyGlobal.gameWorld.getBcl().isOnFlyPlatform()){
						mbb2dm.setMovingBlockActive(block_ID);
					}
				}	
			}
			
			if(block_ID == 429){										//上下刺
				
				if(mbb2dm.detectPlayer(MyGlobal.player, 5.0f, true)){		        	
					mbb2dm.setMovingBlockActive(block_ID);
				}
			}

			if(block_ID == 430){										//上下推
				
				if(mbb2dm.detectPlayer(MyGlobal.player, 5.0f, true)){		        	
					mbb2dm.setMovingBlockActive(block_ID);
				}
			}

			
			if(block_ID == 431){										//前后推
				
				if(mbb2dm.detectPlayer(MyGlobal.player, 5.0f, true)){		        	
					mbb2dm.setMovingBlockActive(block_ID);
				}
			}
			
			// Rock and falling traps are skipped completely on little phones.
			if(!MyGlobal.isLittlePhone){													//非小屏手机时检测
				
				
				if(block_ID == 405||block_ID == 406||block_ID == 421||block_ID == 425||
				block_ID == 422||block_ID == 423||block_ID == 424)
					
			{
				if(block_ID == 405||block_ID == 406){
					if(mbb2dm.detectPlayer(MyGlobal.player, 6, true))
						mbb2dm.setRockTrapActive(block_ID);
				}
				if(block_ID == 421||block_ID == 425){
					// These two IDs are the only ones that call detectPlayer with false as the
					// third argument.
					if(mbb2dm.detectPlayer(MyGlobal.player, 2, false))
						mbb2dm.setRockTrapActive(block_ID);
				}
				
				if(block_ID == 422||block_ID == 423||block_ID == 424){
					if(block_ID == 422){
						if(mbb2dm.detectPlayer(MyGlobal.player, 5, true))
						mbb2dm.setRockTrapActive(block_ID);
					}
					if(block_ID == 423){
						if(mbb2dm.detectPlayer(MyGlobal.player, 6, true))
							mbb2dm.setRockTrapActive(block_ID);
					}
					if(block_ID == 424){
						if(mbb2dm.detectPlayer(MyGlobal.player, 7, true))
						mbb2dm.setRockTrapActive(block_ID);
					}
					
				}
			}
			}
		}
	}

	@Override
	public void clear() {
		super.clear();
		
		// Actor.clear runs first, and then the model's MyClear runs, so clearing the actor also
		// clears its model.
		mbb2dm.MyClear();
		System.out.println("mbb2dm.MyClear();");
		
	}
	
	
}
