/*
 * Builds one level block as a Box2D body with its texture and runs the per-frame behaviour of the
 * trap and moving blocks. The constructor loads the image by block ID, places a static body
 * centred on that image, and builds fixtures through the MyXml2Body loader in MyGlobal.x2b, which
 * is created on first use and then shared. For IDs 400–499 it calls setBlockActive for gravity,
 * body type, joints and fixture tags, and then setblockType tags fixtures by ID. In the
 * set...Active methods, the first call flips the shared startMove flag and does one-time work;
 * later calls only update velocities. MyClear removes what the block added to the world.
 */
package com.zenvonia.skatingman.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.maps.MyXml2Body;

public class MapBlockBox2dModel {
    public World world;
    /**
     * Position in pixels. The constructor divides it by 100 to get world units, so the body origin
     * ends up at this point plus half the image size.
     */
    public Vector2 pos;
    public TextureRegion textureRegion;
    public Texture tex;
    public int block_ID;
    public int block_type;
    /**
     * Image size in pixels, multiplied by texScale. When the asset manager yields no texture,
     * width and height stay 0 and the body is centred on pos itself.
     */
    public int width;
    public int height;
    public Body map_block_body;
    public RevoluteJoint joint;
    public Fixture map_block_body_fixture;
    public Image img;
    public int debugCount = 0;
    /**
     * Half the image size in pixels. It is passed to the XML loader as the origin, so the fixtures
     * line up with a body placed at the image centre.
     */
    public Vector2 orignal = new Vector2();
    /**
     * The constructor points this at the same object as pos, so any later change to pos also shows
     * here.
     */
    public Vector2 initPos = new Vector2();
    public BodyDef bodyDef = new BodyDef();
    /**
     * Shared by every set...Active method. Whichever of them runs first for this block flips it,
     * and its one-time setup does not run again.
     */
    public boolean startMove = false;
    /**
     * Body position captured in setBlockActive. For the knife traps it is the rest height that
     * setKnifeTrapActive raises the body back to.
     */
    public Vector2 targetPos = new Vector2();
    /**
     * Stays at 1e8 until the first setMovingBlockActive call replaces it with MyGlobal.totalTime.
     * After that it is the zero of the sine phase.
     */
    public float movigStartTime = (float) 1e8;
    /**
     * Makes setRockTrapActive play its sound and set MyGlobal.playRockSound only once.
     */
    public boolean trapActive = false;
    private float rockSoundVolume;
    long rockSoundID = -1;
    /**
     * Changes only the reported width and height, not the drawn region. For example, a 128-pixel
     * texture for ID 259 gives a width of 256.
     */
    float texScale = 1;

    //------------------------------------------------//
    public MapBlockBox2dModel(World world, Vector2 pos, int block_ID, int block_type, int index) {
        this.world = world;
        this.pos = pos;
        this.block_ID = block_ID;
        this.block_type = block_type;
        // This is an alias, not a copy.
        this.initPos = pos;
        // File names are padded to three digits: ID 7 gives 007.png, 42 gives 042.png and 123
        // gives 123.png. The desktop branch reads absolute files, and the other branch reads
        // textures from the shared asset manager.
        if (MyGlobal.isOnDesktop) {
            if (block_ID < 10 && block_ID > 0) {
                tex = new Texture(Gdx.files.absolute("D:\\mapEditor\\land_block_images\\00" + block_ID + ".png"));
            } else if (block_ID >= 10 && block_ID < 100) {
                tex = new Texture(Gdx.files.absolute("D:\\mapEditor\\land_block_images\\0" + block_ID + ".png"));
            } else
                tex = new Texture(Gdx.files.absolute("D:\\mapEditor\\land_block_images\\" + block_ID + ".png"));
            // Linear filtering smooths the texture when it is drawn scaled.
            tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            textureRegion = new TextureRegion(tex);
            width = tex.getWidth();
            height = tex.getHeight();
        }//使用路径从电脑上获取图片，并附上纹理属性
        else {
            if (block_ID < 10) {
                tex = MyGlobal.manager.get("map_block_images/00" + block_ID + ".png", Texture.class);
            } else if (block_ID >= 10 && block_ID < 100) {
                tex = MyGlobal.manager.get("map_block_images/0" + block_ID + ".png", Texture.class);
            } else
                tex = MyGlobal.manager.get("map_block_images/" + block_ID + ".png", Texture.class);

            if (tex != null) {
                tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                textureRegion = new TextureRegion(tex);
                System.out.println(this.block_ID);
                if (block_ID == 259 || block_ID == 260 || block_ID == 261)
                    texScale = 2;
                if (block_ID == 623 || block_ID == 626 ||
                        block_ID == 661 || block_ID == 664
                        )
                    texScale = 2;
                // The cast truncates, so a scaled width of 100.5 becomes 100.
                width = (int) (textureRegion.getRegionWidth() * texScale);
                height = (int) (textureRegion.getRegionHeight() * texScale);
            }
        }
        //-------------------------------//
        bodyDef.position.set(pos.x / 100, pos.y / 100);//初始化静态物体位置
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.awake = true;
        bodyDef.active = true;
        bodyDef.bullet = true;//激活子弹模式
        ///---设置初始位置的偏移--------------------//
        orignal.set(width / 2, height / 2);
        bodyDef.position.add(orignal.x * 0.01f, orignal.y * 0.01f);
        // The list slot holds this Vector2 object itself, which now records the block centre in
        // world units.
        MyGlobal.mapBlockPosList.set(index, bodyDef.position);
        //---创建相应对象------------------------//
        if (MyGlobal.x2b == null) {
            if (MyGlobal.isOnDesktop) {
                MyGlobal.x2b = new MyXml2Body("D:\\mapEditor\\map_blocks.xml");
            } else
                MyGlobal.x2b = new MyXml2Body("maps/map_blocks.xml");
        }
        // Body names in the XML use the same three-digit padding as the textures. Only IDs 400–499
        // use createBody2 and then get their physics set up in setBlockActive. The scale of 0.01
        // on both axes matches the division by 100 above.
        if (block_ID < 10 && block_ID > 0)
            map_block_body = MyGlobal.x2b.createBody("00" + block_ID, world, bodyDef, 0.01f, 0.01f, orignal);
        else if (block_ID >= 10 && block_ID < 100) {
            map_block_body = MyGlobal.x2b.createBody("0" + block_ID, world, bodyDef, 0.01f, 0.01f, orignal);
        } else if (block_ID >= 100 && block_ID < 400)
            map_block_body = MyGlobal.x2b.createBody("" + (block_ID), world, bodyDef, 0.01f, 0.01f, orignal);
        else if (block_ID >= 400 && block_ID < 500) {
            map_block_body = MyGlobal.x2b.createBody2("" + (block_ID), world, bodyDef, 0.01f, 0.01f, orignal);
            setBlockActive();
        } else if (block_ID >= 500)
            map_block_body = MyGlobal.x2b.createBody("" + (block_ID), world, bodyDef, 0.01f, 0.01f, orignal);
        //---赋予对象属性-----------------------//
        setblockType(block_type);
    }

    /**
     * Sets the physics for one mechanism ID. It runs before setblockType, whose tags can replace
     * the ones set here. For example, the trap tag replaces flame1 for 416–418, while the spring
     * tag on 401 and 402 stays.
     */
    public void setBlockActive()//设置器械为活动物体
    {
        map_block_body.setActive(true);
        if (block_ID == 402 || block_ID == 401)//弹簧类型
        {
            map_block_body.setGravityScale(0);
            for (Fixture f : map_block_body.getFixtureList()) {//设置碰撞，将其保存
                // As sensors, the spring fixtures report contacts but do not push bodies away.
                f.setSensor(true);
                f.setUserData("spring");
            }
        }
        if (block_ID == 403 || block_ID == 404)//旋转门
        {
            map_block_body.setGravityScale(0);
            // In Box2D a negative angular velocity turns clockwise. The joint pins the door at its
            // own centre so it spins in place.
            map_block_body.setAngularVelocity(-5f);
            joint = createFixJoint(map_block_body, map_block_body.getPosition());
        } else if (block_ID == 405 || block_ID == 406 ||
                block_ID == 421 || block_ID == 422 || block_ID == 423 || block_ID == 424 ||
                block_ID == 425)//石头机关,活动平台
        {
            // The rocks later get a push from setRockTrapActive.
            map_block_body.setGravityScale(1);//重力有效

        } else if (block_ID == 407)//风车类型
        {
            map_block_body.setGravityScale(0);
            // Positive, so this windmill turns counter-clockwise, the opposite way to 408.
            map_block_body.setAngularVelocity(5f);
            for (Fixture f : map_block_body.getFixtureList()) {//设置碰撞，将其保存
                f.setUserData("windmill");
            }
            joint = createFixJoint(map_block_body, map_block_body.getPosition());
        } else if (block_ID == 408)//风车类型2
        {
            map_block_body.setGravityScale(0);
            map_block_body.setAngularVelocity(-5f);
            joint = createFixJoint(map_block_body, map_block_body.getPosition());
            for (Fixture f : map_block_body.getFixtureList()) {//设置碰撞，将其保存
                f.setUserData("windmill");
            }
        } else if (block_ID == 409 || block_ID == 419 || block_ID == 420)//可乐器械
        {
            map_block_body.setGravityScale(1f);//重力有效
            // The pivot sits 1.5 units (150 pixels) above the body centre. setCanTrapActive later
            // destroys this joint to free the body.
            joint = createFixJoint(map_block_body,
                    new Vector2(map_block_body.getPosition().x, map_block_body.getPosition().y + 1.5f));
        }
        if (block_ID == 410)//可乐器械
        {
            map_block_body.setGravityScale(1f);//重力有效
            joint = createFixJoint(map_block_body,
                    new Vector2(map_block_body.getPosition().x, map_block_body.getPosition().y + 0.5f));
        }
        if (block_ID == 411 || block_ID == 414 || block_ID == 415 ||
                block_ID == 416 || block_ID == 417 || block_ID == 418)//刀器械
        {
            // Knife-type traps are sensors tagged flame1 and do not collide physically.
            map_block_body.setGravityScale(0);
            for (Fixture f : map_block_body.getFixtureList()) {//设置碰撞，将其保存
                f.setSensor(true);
                f.setUserData("flame1");
            }
            map_block_body.setActive(true);
            //保存开始时的位置
            targetPos.set(map_block_body.getPosition().x, map_block_body.getPosition().y);
            switch (block_ID)   //初始化位置信息
            {
                case 411://刀1
                    map_block_body.setTransform(targetPos.x, targetPos.y - 0.2f, 0);
                    break;
                case 414://锤子
                    map_block_body.setTransform(targetPos.x, targetPos.y - 0.2f, 0);
                    break;
                case 415://尖刺
                    map_block_body.setTransform(targetPos.x, targetPos.y - 0.2f, 0);
                    break;
                case 416://炎
                    map_block_body.setTransform(targetPos.x, targetPos.y - 1f, 0);
                    break;
                case 417://激光龙
                    map_block_body.setTransform(targetPos.x, targetPos.y - 0.45f, 0);
                    break;
                case 418://炎
                    map_block_body.setTransform(targetPos.x, targetPos.y - 1f, 0);
                    break;
            }
        }
        if (block_ID == 412)//412为竖直方向移动的固定快
        {
            map_block_body.setGravityScale(0);
            // A kinematic body moves only by the velocity set on it, not by gravity or forces.
            // setMovingBlockActive sets that velocity.
            map_block_body.setType(BodyDef.BodyType.KinematicBody);
            for (Fixture f : map_block_body.getFixtureList()) {//设置碰撞，将其保存
                // These fixtures are not sensors, so a player can stand on the platform.
                f.setSensor(false);//有碰撞特性，可以站立
                f.setDensity((float) 100e6);//重量
                f.setUserData("fly_land");
            }
            targetPos.set(map_block_body.getPosition().x, map_block_body.getPosition().y);
        }
        // Same kinematic setup as 412, for the other moving platforms.
        if (block_ID == 413 || block_ID == 400 || block_ID == 429 || block_ID == 430 || block_ID == 431)//移动平台
        {
            map_block_body.setGravityScale(0);
            map_block_body.setType(BodyDef.BodyType.KinematicBody);
            for (Fixture f : map_block_body.getFixtureList()) {//设置碰撞，将其保存
                f.setSensor(false);
                f.setDensity((float) 100e6);//重量
                f.setUserData("fly_land");
            }
            targetPos.set(map_block_body.getPosition().x, map_block_body.getPosition().y);
        }
    }

    /**
     * Creates a static circle body of radius 0.04 units (4 pixels) at the block's current position
     * and joins the block to it with a revolute joint. The block can then only turn about pos.
     */
    public RevoluteJoint createFixJoint(Body map_block_body, Vector2 pos)//刚体将其固定在圆心
    {
        //创建一个圆形夹角
        BodyDef bodyDef = new BodyDef();
        CircleShape shape = new CircleShape();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        shape.setRadius(0.04f);
        //矩形原型相同位置

        bodyDef.position.set(map_block_body.getPosition());
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.fixedRotation = false;  //设置固定旋转
        bodyDef.linearVelocity.set(0f, 0f);//设置初始线速度v
        Body fix = world.createBody(bodyDef);
        fix.setGravityScale(0);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // Box2D lets two fixtures collide only when each one's mask shares a bit with the other's
        // category. This pin therefore touches only fixtures in category 4 that also have bit 1 in
        // their mask.
        fixtureDef.filter.categoryBits = 1;//碰撞分类位
        fixtureDef.friction = 0f;//设置摩擦力为0
        fixtureDef.isSensor = false;  //不作为传感器
        fixtureDef.filter.maskBits = 4; //碰撞掩码位
        fix.createFixture(fixtureDef);
        //创建旋转关节

        RevoluteJointDef jointDef = new RevoluteJointDef();
        jointDef.bodyA = map_block_body;
        jointDef.bodyB = fix;
        Vector2 archor = new Vector2(pos);
        // The one world anchor is converted into each body's local frame so both bodies agree on
        // the pivot point.
        jointDef.localAnchorA.set(jointDef.bodyA.getLocalPoint(archor));
        jointDef.localAnchorB.set(jointDef.bodyB.getLocalPoint(archor));
        // Stores the joint in the field as well as returning it.
        joint = (RevoluteJoint) world.createJoint(jointDef);
        return joint;
    }

    //--------需要判定关卡的触发开始时间------------------//
    public void setCanTrapActive(int block_ID)//设置可乐机关快
    {
        // On the first call the pivot joint is destroyed, so the can swings or falls freely under
        // gravity scale 0.9. Later calls change nothing.
        if ((block_ID == 409 || block_ID == 419 || block_ID == 420)) {
            if (!startMove) {
                world.destroyJoint(joint);//销毁该摇杆
                startMove = true;
                map_block_body.setGravityScale(0.9f);
                System.out.println("\ufffd\ufffd\u0370\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
            }
            if (startMove) {

            }
        }
    }

    public void setRockTrapActive(int block_ID)//设置砖头机关快
    {
        // Runs on the first call for any ID. It plays the sound at a fifth of the global sound
        // volume.
        if (!trapActive)//石头没有播放声音
        {
            trapActive = true;
            MyGlobal.playRockSound = true;
            MySoundHandle.getInstance().playSound("s_stone2", MyGlobal.soundVolume * 0.2f);
        }
        if ((block_ID == 405 || block_ID == 406)) {
            if (!startMove) {
                // Box2D clears forces after each step, so this is a single push for one step. It
                // goes left for 405 and 406 (-200) and for 422–424 (-100), and right for 421 (500)
                // and 425 (800).
                map_block_body.applyForceToCenter(new Vector2(-200, 0), true);
                startMove = true;
                System.out.println("\u02af\u0377\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
            }
            if (startMove) {
                Vector2 v = map_block_body.getLinearVelocityFromLocalPoint(new Vector2(0, 0));
                // Sets the spin to minus the horizontal speed. A rock moving left at 2 units/s
                // turns counter-clockwise at 2 rad/s. This is rolling without slipping only for a
                // radius of one unit (100 pixels).
                map_block_body.setAngularVelocity(-v.x);
            }
        }
        if ((block_ID == 422 || block_ID == 423 || block_ID == 424)) {
            if (!startMove) {
                map_block_body.applyForceToCenter(new Vector2(-100, 0), true);
                startMove = true;
                System.out.println("\u02af\u0377\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd:" + block_ID);
            }
            if (startMove) {
                Vector2 v = map_block_body.getLinearVelocityFromLocalPoint(new Vector2(0, 0));
                map_block_body.setAngularVelocity(-v.x);
            }
        }
        if ((block_ID == 421)) {
            if (!startMove) {
                map_block_body.applyForceToCenter(new Vector2(500, 0), true);
                startMove = true;
                System.out.println("\u02af\u0377\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd421:" + block_ID);
            }
            if (startMove) {
                Vector2 v = map_block_body.getLinearVelocityFromLocalPoint(new Vector2(0, 0));
                map_block_body.setAngularVelocity(-v.x);
            }
        }
        if ((block_ID == 425)) {
            if (!startMove) {
                map_block_body.applyForceToCenter(new Vector2(800, 0), true);
                startMove = true;
                System.out.println("\u02af\u0377\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd425");
            }
            if (startMove) {
                Vector2 v = map_block_body.getLinearVelocityFromLocalPoint(new Vector2(0, 0));
                map_block_body.setAngularVelocity(-v.x);
            }
        }
    }

    public void setKnifeTrapActive(int block_ID)//设置刀机关快
    {
        if ((block_ID == 411 || block_ID == 414 || block_ID == 415 ||//竖直型
                block_ID == 416 || block_ID == 417 || block_ID == 418)) {
            if (!startMove) {
                startMove = true;
                System.out.println("\ufffd\u0634\u0333\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
            }
            if (startMove) {
                Vector2 v = map_block_body.getLinearVelocityFromLocalPoint(new Vector2(0, 0));
                // While the body is below targetPos, each call lifts it at 15 units/s, or 7.5 for
                // 416–418, which overwrite the value set just before. Once it reaches targetPos it
                // is stopped and snapped exactly there, with its angle reset to 0. For example,
                // 416 starts 1 unit low and rises in about 0.13 s.
                if (map_block_body.getPosition().y < targetPos.y) {
                    map_block_body.setLinearVelocity(0, 15);
                    if (block_ID == 416 || block_ID == 417 || block_ID == 418)//炎
                    {
                        map_block_body.setLinearVelocity(0, 7.5f);
                    }
                } else {
                    map_block_body.setLinearVelocity(0, 0);
                    map_block_body.setTransform(targetPos, 0);
                }
            }
        }
    }

    public void setMovingBlockActive(int block_ID)//设置移动型方块
    {
        if (block_ID == 412)//竖直移动
        {
            if (!startMove) {
                startMove = true;
                System.out.println("\u01bd\ufffd\u5fea\u02bc\ufffd\ufffd412");
                movigStartTime = MyGlobal.totalTime;
            }
            if (startMove) {
                // Velocity sin(2s), with s the time since the start, adds up to a displacement of
                // (1 − cos 2s)/2. The block therefore rises one unit (100 pixels) and comes back,
                // with a period of π in totalTime units. Block 413 does the same sideways.
                map_block_body.setLinearVelocity(0f, (float) Math.sin((MyGlobal.totalTime - movigStartTime) * 2f));
            }
        }
        if (block_ID == 413)//水平移动
        {
            if (!startMove) {
                startMove = true;
                System.out.println("\u01bd\ufffd\u5fea\u02bc\ufffd\ufffd413");
                movigStartTime = MyGlobal.totalTime;
            }
            if (startMove) {
                map_block_body.setLinearVelocity((float) Math.sin((MyGlobal.totalTime - movigStartTime) * 2f), 0);
            }
        }
        if (block_ID == 400)//竖直移动
        {
            if (!startMove) {
                startMove = true;
                System.out.println("\u01bd\ufffd\u5fea\u02bc\ufffd\ufffd400");
                movigStartTime = MyGlobal.totalTime;
            }
            if (startMove) {
                // Blocks 400, 429, 430 and 431 move up at a constant 2, 2, 3 and 4 units/s.
                // Nothing here stops them.
                map_block_body.setLinearVelocity(0, 2f);
            }
        }
        if (block_ID == 429)//移动平台
        {
            if (!startMove) {
                startMove = true;
                System.out.println("\u01bd\ufffd\u5fea\u02bc\ufffd\ufffd429");
                movigStartTime = MyGlobal.totalTime;
            }
            if (startMove) {
                map_block_body.setLinearVelocity(0, 2f);
            }
        }
        if (block_ID == 430)//移动平台
        {
            if (!startMove) {
                startMove = true;
                System.out.println("\u01bd\ufffd\u5fea\u02bc\ufffd\ufffd430");
                movigStartTime = MyGlobal.totalTime;
            }
            if (startMove) {
                map_block_body.setLinearVelocity(0, 3f);
            }
        }
        if (block_ID == 431)//移动平台
        {
            if (!startMove) {
                startMove = true;
                System.out.println("\u01bd\ufffd\u5fea\u02bc\ufffd\ufffd431");
                movigStartTime = MyGlobal.totalTime;
            }
            if (startMove) {
                map_block_body.setLinearVelocity(0, 4f);
            }
        }
    }

    //-----------------------Player在水平方向距离该障碍物体distance--------//
    public boolean detectPlayer(Player player, float length, boolean b) {
        // Both branches compare horizontal positions in world units. For a block at x 10 and
        // length 3, b true returns true for any player x above 7, and b false returns true only
        // for player x above 13.
        if (b)//-----如果向左
        {
            return (map_block_body.getPosition().x - player.actor_body.getPosition().x) < length;

        } else {
            return (player.actor_body.getPosition().x - map_block_body.getPosition().x) > length;
        }
    }

    //---对应的我方块应该有的作用-----//
    public void setblockType(int block_type) {
        // The later ifs overwrite the earlier tags, so order matters. ID 307 goes flame2, then
        // flame1, then trap, and 305 goes flame2, then trap.
        if (block_ID >= 300 && block_ID < 400) {
            for (Fixture f : map_block_body.getFixtureList())//设置碰撞，将其保存
            {
                f.setUserData("flame2");
            }
        }
        //-------基本的陆地----------------//
        if (block_ID == 322 || //背景320
                block_ID == 323 ||
                block_ID == 302 ||
                block_ID == 317 ||//垒球
                block_ID == 318 ||
                block_ID == 319 ||
                block_ID == 320
                )//背景320
        {
            //地圖地板
            for (Fixture f : map_block_body.getFixtureList())//设置碰撞，将其保存
            {
                f.setUserData("normal_land");
            }
        }
        //-------燃性速可的陆地----------------//
        if (block_ID == 300 || block_ID == 306 ||
                block_ID == 307 ||
                block_ID == 300 || block_ID == 308 ||
                block_ID == 315 || block_ID == 316 || block_ID == 321 || block_ID == 324 ||
                block_ID == 325 || block_ID == 326 || block_ID == 327 ||
                block_ID == 411) {
            for (Fixture f : map_block_body.getFixtureList())//设置碰撞，将其保存
            {
                f.setUserData("flame1");
            }
        }
        if (block_ID == 305 || block_ID == 307 ||
                block_ID == 321 || block_ID == 416 || block_ID == 417 || block_ID == 418) {
            for (Fixture f : map_block_body.getFixtureList())//设置碰撞，将其保存
            {
                f.setUserData("trap");
            }
        }
        if (block_ID == 405 || block_ID == 406 ||
                block_ID == 421 || block_ID == 425
                || block_ID == 422 || block_ID == 423 || block_ID == 424) {
            for (Fixture f : map_block_body.getFixtureList())//设置碰撞，将其保存
            {
                f.setUserData("rock");//石头类型
            }
        }
        if (block_ID == 409) {
            for (Fixture f : map_block_body.getFixtureList())//设置碰撞，将其保存
            {
                f.setUserData("can");//可乐罐类型
            }
        }
        //----------楼梯状态----------------//
        if (block_ID == 215 || block_ID == 216 || block_ID == 217 ||
                block_ID == 223 || block_ID == 224 || block_ID == 227 ||
                block_ID == 228 || block_ID == 229 || block_ID == 230 ||
                block_ID == 222 || block_ID == 236 || block_ID == 252 ||
                block_ID == 254 || block_ID == 255 || block_ID == 256 ||
                block_ID == 257 || block_ID == 311 || block_ID == 312 ||
                block_ID == 313) {
            for (Fixture f : map_block_body.getFixtureList())//设置碰撞，将其保存
            {
                f.setUserData("langan");//栏杆类型
            }
        }
        // Any fixture still without a tag becomes normal_land. This covers, for example, 419 and
        // 420, which neither this method nor setBlockActive tags.
        for (Fixture f : map_block_body.getFixtureList()) {
            if (f.getUserData() == null) {
                f.setUserData("normal_land");//未设置类型的默认为普通陆地
            }
        }
    }

    /**
     * After this the body and its fixtures are gone from the world, so no method that uses
     * map_block_body should run on this block again.
     */
    public void MyClear() {
        // A fixture's shape belongs to Box2D and goes with the fixture. The list is copied, since
        // destroyFixture removes from it.
        for (Fixture f : new Array<Fixture>(map_block_body.getFixtureList())) {
            map_block_body.destroyFixture(f);
        }
        // Only a few blocks have a joint; it must go before its body, which would take it along.
        if (joint != null)
            MyGlobal.gameWorld.getWorld().destroyJoint(joint);
        MyGlobal.gameWorld.getWorld().destroyBody(map_block_body);
        // Off the desktop the texture is the asset manager's, shared by every block of this ID.
        if (MyGlobal.isOnDesktop)
            tex.dispose();
    }

    //----------该方块应该完成的动作--------------------//
    public void act() {
        // Lowers MyGlobal.rockLen to the horizontal distance from this block to the player when
        // that distance is smaller. For example, with the player at x 6 and blocks at x 4 and 9
        // calling act, rockLen ends at 2 or less. Skipped when isLittlePhone is set.
        if (!MyGlobal.isLittlePhone) {
            float len = Math.abs(map_block_body.getPosition().x - MyGlobal.player.actor_body.getPosition().x);
            MyGlobal.rockLen = Math.min(len, MyGlobal.rockLen);
        }
    }

}
