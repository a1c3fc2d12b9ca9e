/*
 * Scene2D actor for a map item whose behaviour is chosen by its numeric ID. init builds a
 * TouchCubeBox2dModel sensor body, using the three-argument form only for 715. It then tags the
 * fixture's user data with the ID plus "jump" or "check" and builds an animation from atlas
 * regions. act advances the animation time and moves the actor to the body's position converted to
 * pixels. draw renders the current frame, a fixed region or nothing.
 */
package com.zenvonia.skatingman.utils.items;

import android.R;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.MyGlobal;

public class TouchCube extends Actor{
	/**
	 * Set only by hide(). When true, draw still calls super.draw but skips the item's own picture.
	 */
	private boolean isHiden=false;//隐藏标识
	protected Animation<TextureRegion> anim;
	public Body item_body;
	
	protected float width;
	
	protected float height;
	
	protected TouchCubeBox2dModel touchCubeBox2dModel;
	
	protected float stateTime;
	
	/**
	 * Holds the same Vector2 the constructor received. TouchCubeBox2dModel.init rescales that
	 * vector in place, so after construction it holds world units rather than the original pixels.
	 */
	protected Vector2 pos=new Vector2();
	public int ID;
	public R.string name;
	
	/**
	 * A fixed frame drawn instead of the animation for IDs 717, 718 and 719–726. It stays null for
	 * every other ID, so those IDs draw the animation.
	 */
	TextureRegion textureRegion;
	
	public TouchCube(Vector2 pos, int ID) {
		init(pos, ID);
	}
	
	/**
	 * Only ID 715 uses checkID. It replaces the "715check" tag set in init, so checkID 3 gives
	 * "715check_3". For other IDs checkID is ignored.
	 */
	public TouchCube(Vector2 pos, int ID, int checkID) {
		init(pos, ID);
		if (ID==715) {
			touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"check"+"_"+checkID);
		}
	}
	
	private void init(Vector2 pos, int ID) {
		this.setID(ID);
		this.setPos(pos);
		this.stateTime=0;
		// The three-argument model builds a body only for 715, 716 and 717, and only 715 is passed
		// to it here.
		if (ID==715) {
			touchCubeBox2dModel = new TouchCubeBox2dModel(MyGlobal.gameWorld,pos,ID);
		}else {
			touchCubeBox2dModel = new TouchCubeBox2dModel(MyGlobal.gameWorld,pos);
		}
		// Cached so act can read the body position every frame.
		item_body=touchCubeBox2dModel.item_body;
		// Each branch picks frames for one ID. For example, 706 loops "fast1" to "fast12" at 1/12
		// s each, one loop per second. An ID with no branch, such as 707, keeps a null anim and
		// therefore draws nothing. Its fixture keeps the "touchCube" tag.
		if (ID==706) {//fast
			TextureRegion[] reg=new TextureRegion[12];
			for(int i=0;i<reg.length;i++){
				reg[i]=Assets.animationAtlas.findRegion("fast"+(i+1));
			}
			this.createAnimByReg(reg, 1/12f);
			
		}else if(ID==705) {//jump
			// 705, 711 and 712 only get a tag and no animation, so with anim null draw shows
			// nothing for them.
			touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
			
		}else if (ID==711) {
			touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
		}else if (ID==712) {
			touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
		}else if (ID==713) {
			TextureRegion[] reg=new TextureRegion[12];
			for(int i=0;i<reg.length;i++){
				reg[i]=Assets.animationAtlas.findRegion("jump"+(i+1));
			}
			this.createAnimByReg(reg, 1/12f);
		}else if (ID==714) {
			TextureRegion[] reg=new TextureRegion[12];
			for(int i=0;i<reg.length;i++){
				reg[i]=Assets.animationAtlas.findRegion("down"+(i+1));
			}
			this.createAnimByReg(reg, 1/12f);
		}else if (ID==715) {//checkpoint
			TextureRegion[] reg=new TextureRegion[1];
			for(int i=0;i<reg.length;i++){
				reg[i]=Assets.animationAtlas.findRegion("715");
			}
			touchCubeBox2dModel.getActor_body_fixture().setUserData(""+715+"check");
			// With a single frame, getKeyFrame always returns that frame. The huge duration just
			// keeps the animation static.
			this.createAnimByReg(reg, 100000f);
		}else if (ID==716) {
			TextureRegion[] reg=new TextureRegion[1];
			for(int i=0;i<reg.length;i++){
				reg[i]=Assets.animationAtlas.findRegion("slow");
			}
			this.createAnimByReg(reg, 100000f);
		}else if (ID==717) {
			TextureRegion[] reg=new TextureRegion[1];
			for(int i=0;i<reg.length;i++){
				reg[i]=Assets.animationAtlas.findRegion("endpoint");
			}
			this.createAnimByReg(reg, 100000f);
			textureRegion=Assets.animationAtlas.findRegion("endpoint");
		}else if (ID==718) {
			TextureRegion[] reg=new TextureRegion[1];
			for(int i=0;i<reg.length;i++){
				reg[i]=Assets.animationAtlas.findRegion("endpoint2");
			}
			this.createAnimByReg(reg, 100000f);
			textureRegion=Assets.animationAtlas.findRegion("endpoint2");
		}else if (ID>=719 && ID<=726) {//item control by actionMap
			switch (ID) {
			case 719:
				if (MyGlobal.actionMap[1]!=0) {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion(""+ID);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion(""+ID);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}else {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion("lock"+0);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion("lock"+0);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}
				break;
			case 720:
				if (MyGlobal.actionMap[2]!=0) {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion(""+ID);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion(""+ID);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}else {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion("lock"+0);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion("lock"+0);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}
				break;
			case 722:
				if (MyGlobal.actionMap[3]!=0) {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion(""+ID);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion(""+ID);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}else {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion("lock"+0);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion("lock"+0);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}
				break;
			case 723:
				if (MyGlobal.actionMap[4]!=0) {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion(""+ID);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion(""+ID);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}else {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion("lock"+0);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion("lock"+0);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}
				break;
			case 724:
				if (MyGlobal.actionMap[5]!=0) {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion(""+ID);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion(""+ID);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}else {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion("lock"+0);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion("lock"+0);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}
				break;
			case 726:
				if (MyGlobal.actionMap[7]!=0) {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion(""+ID);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion(""+ID);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}else {
					TextureRegion[] reg=new TextureRegion[1];
					for(int i=0;i<reg.length;i++){
						reg[i]=Assets.animationAtlas.findRegion("lock"+0);
					}
					this.createAnimByReg(reg, 100000f);
					textureRegion=Assets.animationAtlas.findRegion("lock"+0);
					touchCubeBox2dModel.getActor_body_fixture().setUserData(""+ID+"jump");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * width and height come from the first region, and act uses them to centre the sprite.
	 * findRegion returns null for a missing name, which makes this throw.
	 */
	protected void createAnimByReg(TextureRegion[] reg, float rate) {
		anim=new Animation(rate, reg);
		width=reg[0].getRegionWidth();
		height=reg[0].getRegionHeight();
	}
	public void hide(){
		isHiden=true;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// 706, 713, 714 and 716 are drawn only while showNewPlayerDirection or useItem3 is set.
		// Otherwise nothing is drawn, not even super.draw.
		if ((ID==706 || ID==713 ||ID==714 || ID==716) && !MyGlobal.showNewPlayerDirection && !MyGlobal.useItem3) {//not drawn unless the guide or item 3 is active
		}else {
			super.draw(batch, parentAlpha);
			// 717–726 draw the fixed textureRegion. The others draw the looping keyframe for
			// stateTime.
			if(!isHiden && anim!=null){
				if (ID>=719 && ID<=726) {//item control by actionMap
					if (textureRegion!=null) {
						batch.draw(textureRegion, this.getX(), this.getY());
					}
				}else if (ID==718 || ID==717) {
					if (textureRegion!=null) {
						batch.draw(textureRegion, this.getX(), this.getY());
					}
				}else {
					batch.draw(anim.getKeyFrame(stateTime, true),this.getX(),this.getY());
				}
			}
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime+=delta;
		// Converts body metres to pixels (×100), adds offsets of 200 and 180, and subtracts half
		// the size so the sprite centres on the body. For example, body (1.25,2.25) with width 60
		// and height 40 gives (295,385). Each branch uses the same formula.
		if(!MyGlobal.gameScreenIsDisposed){
			if (ID==715) {
				this.setPosition(item_body.getPosition().x*100+200-width/2, item_body.getPosition().y*100+180-height/2);
			}else {
				this.setPosition(item_body.getPosition().x*100+200-width/2, item_body.getPosition().y*100+180-height/2);
			}
			if (ID==717 || ID==718) {
				this.setPosition(item_body.getPosition().x*100+200-width/2, item_body.getPosition().y*100+180-height/2);
			}
		}
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public Vector2 getPos() {
		return pos;
	}

	public void setPos(Vector2 pos) {
		this.pos = pos;
	}	
}
