/*
 * Runs the player character as a scene2d actor whose motion comes from a Box2D body and whose look
 * comes from a Spine skeleton held in MyGlobal. On each act call while the game screen is not
 * disposed, it reads ground, platform and obstacle flags from the contact listener. landDetect
 * then handles the goal, springs and deaths, updateState picks a transitional *_START state from
 * ground contact and body tilt, and speedControl ramps, decays or clamps the body's velocity. On
 * each draw call, myRender turns the pending state into animations, places and draws the skeleton
 * with its own batch and records lastState, and moveSkeleton2 then moves the bone sensor bodies
 * onto their bones. Input methods such as jump, spring, accelerate and squat only set states,
 * velocities and achievement counters, so their animations appear on the next render.
 */
package com.zenvonia.skatingman.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenvonia.skatingman.common.Constants;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * act updates physics-facing state, while draw animates, renders and syncs the sensors, so if draw
 * is skipped the pending *_START states are not turned into animations.
 */
public class Player extends Actor {
    /**
     * Taken from MyGlobal in creatSkeletenAnim, so its tracks, mixes and time scale are shared
     * with any other holder of that object.
     */
    private AnimationState animationState;
    /**
     * The only batch this class creates; myRender draws the skeleton with it between ending and
     * restarting the stage batch, and clear disposes it.
     */
    private PolygonSpriteBatch batch;
    /**
     * Body angle in radians, copied in act just before updateState, which treats values within
     * ±0.03 (about 1.7 degrees) as flat ground.
     */
    private float bodyRotation;

    private OrthographicCamera cam;
    /**
     * Set once by landDetect when the body gets within 8 units of MyGlobal.destination;
     * selectAnimationByState then starts the win animation and sets cheering.
     */
    public boolean cheerStart;
    /**
     * While true, selectAnimationByState skips the whole state switch and jump refuses input, so
     * the win animation is not replaced.
     */
    public boolean cheering;
    private SkeletonRendererDebug debugRenderer;
    /**
     * State as it stood at the end of the previous render, or before the last setState call;
     * transition cases read it to pick exit animations, and act compares it with state for
     * stateCount.
     */
    public statement lastState;
    AnimationStateData playerAnimationData;
    SkeletonData playerSkeletonData;
    private SkeletonRenderer renderer;
    public Skeleton skeleton;
    public float time = 0;
    /**
     * Platform kind from the contact listener, refreshed at the start of each act; landDetect
     * queries the listener directly and treats 3 as a spring platform.
     */
    public int platformType = 0;
    /**
     * Refreshed each act from bcl.langanType(); on flat ground it picks LANGAN_FORWARD_START over
     * LEVEL_FORWARD_START and selects the level_forward2 branch of SPEED_UP_START.
     */
    public boolean langanType = false;
    /**
     * Refreshed each act from bcl.getTouchCube(); 0 means none, and 719, 720, 722, 723, 724 or 726
     * give a stronger jump and a special pose when the matching MyGlobal.actionMap slot is
     * non-zero.
     */
    public int touchCubeMethod = 0;
    public int check = 0;
    /**
     * Initialised before the constructor body runs, so MyGlobal.gameWorld must already exist when
     * a Player is created.
     */
    public Box2dContactListener bcl = MyGlobal.gameWorld.getBcl();
    private Vector2 scaleCausedByScreen = new Vector2();
    /**
     * Velocity stored by myRender just before selectAnimationByState; code running in act (jump,
     * spring, speedControl) reads the value left by the last render, and it is a zero vector until
     * the first render.
     */
    private Vector2 currentVel = new Vector2();
    private HashMap<String, Fixture> box2dAttMap = new HashMap<String, Fixture>(); // 附件与box2d

    private Random jumpRandom = new Random();
    /**
     * Parallel to boneArrayList: index i holds the sensor body that follows bone i, so both lists
     * must be appended together, as creatBox2dAttachment does.
     */
    private ArrayList<Body> boneBodyArrayList = new ArrayList<Body>();
    private ArrayList<Bone> boneArrayList = new ArrayList<Bone>();
    private int ScreenWidth = Gdx.graphics.getWidth();
    private int ScreenHeight = Gdx.graphics.getHeight();
    boolean isGrounded = true;
    boolean velSlowDown = false;
    /**
     * Number of act calls the state has stayed unchanged; it starts at 6 and drops to 0 whenever
     * state differs from lastState.
     */
    public int stateCount = 6;
    Vector2 deadPos = new Vector2();
    boolean onLangan = false;
    /**
     * Whether the contact listener reports the body on a platform; refreshed each act and used to
     * gate jump and spring animations, squat, accelerate, and the air and ground branches of
     * updateState.
     */
    public boolean grounded = false;
    public String currentAnim = "start";
    private int skeletonRenderCount = 0;
    float totalLastRotation = 0;
    /**
     * Last eased rotation of the huaban2 bone in degrees, kept across frames so adjusetBoard
     * approaches the body angle gradually instead of snapping to it.
     */
    float huabanLastRotation = 0;
    GameWorld gameWorld;
    World world;
    public PlayerBox2dModel pLayerbox2dModel;

    /**
     * Main physics body taken from the PlayerBox2dModel; its position, angle and velocity drive
     * the state machine, the camera offsets and the sensor bodies.
     */
    public Body actor_body;

    /**
     * Fixed pixel size set by the constructor; height feeds the vertical placement in myRender,
     * where 230 - 100/2 gives 180.
     */
    protected float width;
    protected float height;

    /**
     * Player状态机
     */
    public enum statement {
        /**
         * Most states ending in _START are transitional: input methods, landDetect and updateState
         * set them, and on the next render selectAnimationByState starts the matching animation
         * and moves to the steady state, which is then watched for speed, angle or timing changes.
         */
        WIN, LEVEL_FORWARD_START, LEVEL_FORWARD, LEVEL_JUMP_START, LEVEL_JUMP, SPRING_START, SPRING, LEVEL_SQUAT_START, LEVEL_SQUAT, UPHILL_SPEEDUP_START, UPHILL_SPEEDUP, UPHILL_SPEEDUP_START2, UPHILL_SPEEDUP2, DOWNHILL_FORWARD_START, DOWNHILL_FORWARD, DOWNHILL_FAST_START, DOWNHILL_FAST, FLY_START, FLYING, LANGAN_FORWARD, LANGAN_FORWARD_START, SPEED_UP, SPEED_UP_START, LEVEL_SPEED_DOWN, LEVEL_SPEED_DOWN_START, LEVEL_FAST, FALL_BACK_START, FALL_BACK, FALL_FORWARD_START, FALL_FORWARD, DROP_START, DROP, DEATH1_START, DEATH1, DEATH2_START, DEATH2, DEATH3_START, DEATH3, FALL_BACK_AIR, FALL_BACK_AIR2, REAL_UPHILL_SPEED_UP
    }

    // 当前状态
    public statement state;
    /**
     * Count of stars, starting at 0 and raised by one per collectStars call.
     */
    private int starsNum;

    /**
     * Requires MyGlobal.gameWorld and the Spine objects in MyGlobal to be ready, and registers
     * itself as MyGlobal.player before anything else runs.
     */
    public Player(PlayerBox2dModel pLayerbox2dModel) {
        MyGlobal.player = this;
        gameWorld = MyGlobal.gameWorld;
        world = gameWorld.getWorld();
        this.pLayerbox2dModel = pLayerbox2dModel;
        this.actor_body = pLayerbox2dModel.getActor_body();
        ScreenWidth = Gdx.graphics.getWidth();
        ScreenHeight = Gdx.graphics.getHeight();

        // Per-axis ratio of real screen size to the virtual viewport; for example, a 1280×720
        // screen over an 800×480 viewport gives (1.6, 1.5).
        scaleCausedByScreen = new Vector2(((float) ScreenWidth)
                / Constants.VIEWPORT_WIDTH, ((float) ScreenHeight)
                / Constants.VIEWPORT_HEIGHT);
        width = 60;
        height = 100;
        // Starts in the steady LEVEL_FORWARD state, so no transition runs on the first render;
        // creatSkeletenAnim already starts level_forward.
        state = statement.LEVEL_FORWARD;
        this.starsNum = 0;
        // Skeleton setup must come first, because creatBox2dAttachment reads the skeleton slots
        // and bone positions assigned there.
        creatSkeletenAnim();
        creatBox2dAttachment();
    }

    /**
     * 骨骼动画创建
     */
    public void creatSkeletenAnim() {

        batch = new PolygonSpriteBatch();
        renderer = MyGlobal.skeletonRenderer;
        // The renderer comes from MyGlobal, so switching it to premultiplied alpha affects every
        // other user of MyGlobal.skeletonRenderer.
        renderer.setPremultipliedAlpha(true);
        debugRenderer = MyGlobal.skeletonRendererDebug;
        debugRenderer.setBoundingBoxes(false);
        debugRenderer.setRegionAttachments(false);

        System.out.println("\ufffd\ufffd\u0221Myglobal\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        playerAnimationData = MyGlobal.playerAnimationData;

        animationState = MyGlobal.animationState;
        skeleton = MyGlobal.skeleton;

        // Starting skeleton position, a quarter across and halfway up the viewport; myRender
        // replaces it every frame with the actor's position.
        float initX = Constants.VIEWPORT_WIDTH/4;
        float initY = Constants.VIEWPORT_HEIGHT/2;
        skeleton.setPosition(initX, initY);

        // Normal speed; later states change it to 0.75, 0.9, 1.5 or 1.8, and pose() restores 1.
        animationState.setTimeScale(1);
        // Crossfade times in seconds between animation pairs; setMix skips any pair whose names
        // are missing from the skeleton data.
        setMix(playerAnimationData, "downhill_forward2", "downhill_fast", 0.15f);
        setMix(playerAnimationData, "uphill_speedup1", "level_forward", 0.15f);
        setMix(playerAnimationData, "uphill_speedup2", "level_forward", 0.15f);
        setMix(playerAnimationData, "uphill_speedup", "uphill_speedup5", 0.15f);
        setMix(playerAnimationData, "uphill_speedup2", "uphill_speedup6", 0.15f);
        setMix(playerAnimationData, "uphill_speedup5", "uphill_speedup6", 0.15f);
        setMix(playerAnimationData, "uphill_speedup6", "uphill_speedup5", 0.15f);
        setMix(playerAnimationData, "uphill_speedup5", "level_forward", 0.15f);
        setMix(playerAnimationData, "uphill_speedup6", "level_forward", 0.15f);
        setMix(playerAnimationData, "level_forward", "level_forward2", 0.1f);
        // A mix of 0 makes these two switches an immediate cut with no blending.
        setMix(playerAnimationData, "level_speedup", "level_forward2", 0f);
        setMix(playerAnimationData, "fall_back", "level_forward", 0f);
        // Bones are reset to the setup pose before the looping level_forward starts on track 0, so
        // no keys left on the skeleton from earlier animations show.
        pose();
        animationState.setAnimation(0, "level_forward", true);
    }

    /**
     * 创建骨骼动画box2d附件
     */
    private void creatBox2dAttachment() {
        // Builds one dynamic sensor body per slot showing an unweighted mesh, sized from its
        // texture region and placed at its bone's offset from the skeleton origin, measured from
        // the player body.
        Vector2 vector = new Vector2();
        // Bone world positions must be current before they are read below; creatSkeletenAnim has
        // just applied the setup pose.
        skeleton.updateWorldTransform();

        int size = skeleton.getSlots().size;
        // Create box2d bodies
        for (Slot slot : skeleton.getSlots()) {
            Attachment attachment = slot.getAttachment();

            // The exact class check means only slots showing an unweighted MeshAttachment at creation get a
            // sensor body; weighted meshes, subclasses and other attachment types are skipped.
            if (attachment != null && attachment.getClass() == MeshAttachment.class && ((MeshAttachment) attachment).getBones() == null) {
                MeshAttachment meshAttachment = (MeshAttachment) attachment;

                // Pixels become metres at 100 per metre and are then divided by 3.5, so a 140 by
                // 70 pixel region gives a 0.4 by 0.2 box.
                float mesh_width = meshAttachment.getRegion().getRegionWidth() / 100f / 3.5f;
                float mesh_height = meshAttachment.getRegion().getRegionHeight() / 100f / 3.5f;
                Bone bone = slot.getBone();
                // Offset of the bone from the skeleton origin, converted to metres at 100 pixels
                // per metre.
                vector.set((bone.getWorldX() - skeleton.getX()) / 100, (bone.getWorldY() - skeleton.getY()) / 100);

                // Role_hip gets a fixed 0.35 by 0.2 box and is placed 0.35 metres below its bone.
                if (slot.getAttachment().getName().equals("Role_hip")) {
                    mesh_width = 0.35f;
                    mesh_height = 0.2f;
                    vector.set((bone.getWorldX() - skeleton.getX()) / 100, (bone.getWorldY() - skeleton.getY()) / 100 - 0.35f);
                }

                // Sensor body that follows the bone, placed relative to the player body
                BodyDef boneBodyDef = new BodyDef();
                // add changes vector in place, so the body starts at the player position plus the
                // bone offset; a bone 50 px right of and 120 px above the skeleton origin sits 0.5
                // and 1.2 metres away.
                boneBodyDef.position.set(vector.add(actor_body.getPosition()));
                // Dynamic type; moveSkeleton2 overwrites its position and angle every drawn frame.
                boneBodyDef.type = BodyDef.BodyType.DynamicBody;
                boneBodyDef.fixedRotation = false;
                boneBodyDef.linearVelocity.set(0, 0);
                Body bone_body = world.createBody(boneBodyDef);

                PolygonShape boxShape = new PolygonShape();
                boxShape.setAsBox(mesh_width / 2, mesh_height / 2);

                // Create a fixture definition to apply our shape
                // to
                FixtureDef fixtureDef = new FixtureDef();
                fixtureDef.shape = boxShape;
                fixtureDef.friction = 0;
                // Category and mask limit which fixtures these sensors meet: Box2D reports a pair
                // only when each fixture's category shares a bit with the other's mask.
                fixtureDef.filter.categoryBits = 0x0008;
                fixtureDef.friction = 0;
                // Zero density; Box2D gives a dynamic body with no mass a default mass of 1.
                fixtureDef.density = 0f;
                fixtureDef.filter.maskBits = 0x0031;
                Fixture boneFixture = bone_body.createFixture(fixtureDef);

                // Marked as a sensor after creation, so contacts are reported but no collision
                // response is applied.
                boneFixture.setSensor(true);
                // Every sensor carries the same user data, so user data alone cannot tell which
                // bone a contact touched.
                boneFixture.setUserData("body");

                // Both lists grow together here, keeping index i of each paired for moveSkeleton2.
                boneBodyArrayList.add(bone_body);
                boneArrayList.add(bone);
                // Keyed by slot name; a second slot with the same name would replace the earlier
                // fixture in the map, while both stay in the lists.
                box2dAttMap.put(slot.getData().getName(), boneFixture);
            }
        }
    }

    /**
     * Looks up both animations by name and sets the crossfade only if both exist, so an absent or
     * misspelled name is silently ignored.
     */
    void setMix(AnimationStateData data, String from, String to, float mix) {
        Animation fromA = data.getSkeletonData().findAnimation(from);
        Animation toA = data.getSkeletonData().findAnimation(to);
        if (fromA != null && toA != null)
            data.setMix(fromA, toA, mix);
    }

    /**
     * 状态机
     */
    public void selectAnimationByState() {

        // Runs once: the win animation replaces track 0, and cheering then blocks the state switch
        // below for as long as it stays true.
        if (cheerStart && !cheering) {
            cheering = true;
            pose();
            animationState.setAnimation(0, "win", false);
            System.out.println("cheerStart~");
        }

        if (!cheering) {
            // myRender refreshed currentVel just before calling this, so these are the body's
            // velocity components for this frame.
            float x = getCurrentVel().x;
            float y = getCurrentVel().y;
            // Travel angle in degrees from atan(y/x), between -90 and 90; velocity (4, 2) gives
            // about 26.6, and the sign of x is ignored, so (-4, -2) gives the same.
            float moveAngle = 0;

            // Guards the division below; vertical or stopped motion counts as 0 degrees.
            if (x == 0)
                moveAngle = 0;
            else
                moveAngle = (float) (Math.atan(y / x) * 180 / Math.PI);
            // Each _START case starts its animation and usually switches to the steady state, so
            // it runs once; the steady cases only check speed or angle to move on.
            switch (state) {
                // lastState still holds the state from before this transition, so leaving
                // DOWNHILL_FAST or LEVEL_SQUAT plays an exit animation before level_forward loops.
                case LEVEL_FORWARD_START:
                    pose();
                    state = statement.LEVEL_FORWARD;
                    if (lastState == statement.DOWNHILL_FAST) {
                        animationState.addAnimation(0, "downhill_fast2", false, 0);
                        animationState.addAnimation(0, "level_forward", true, 0);
                    } else if (lastState == statement.LEVEL_SQUAT) {
                        animationState.addAnimation(0, "level_squats2", false, 0);
                        animationState.addAnimation(0, "level_forward", true, 0);
                    } else {
                        animationState.setAnimation(0, "level_forward", true);
                    }
                    System.out.println("LEVEL_FORWARD_START~");
                    break;
                // Entering langan riding counts achievement 7, and level_forward2 loops for as
                // long as LANGAN_FORWARD lasts.
                case LANGAN_FORWARD_START:
                    onLangan = true;
                    state = statement.LANGAN_FORWARD;
                    if (!animationState.toString().equals("level_forward2")) {
                        pose();
                        addAchevementNum(7);
                        animationState.setAnimation(0, "level_forward2", true);
                    }
                    System.out.println("LANGAN_FORWARD_START");
                    break;
                // A value of 707 from bcl.getFlyCube selects the catch animation; otherwise, if
                // the body is already moving down, downhill_forward2 is queued after whatever is
                // playing.
                case FLY_START:
                    state = statement.FLYING;
                    if (bcl.getFlyCube() == 707) {
                        pose();
                        animationState.setAnimation(0, "action_catch", false);
                        System.out.println("action_catch\u05f4\u032c~~~~~~~~~~~~~");
                    } else {
                        float xx = getCurrentVel().x;
                        if (getCurrentVel().y < 0)
                            animationState.addAnimation(0, "downhill_forward2", false, 0);
                    }
                    System.out.println("FLYING\u05f4\u032c~~~~~~~~~~~~~");
                    break;
                // The jump animation waits until the body has left the ground; while grounded the
                // state stays LEVEL_JUMP_START, which updateState leaves alone, and pose runs
                // again on each render.
                case LEVEL_JUMP_START:
                    pose();
                    if (!grounded) {
                        state = statement.LEVEL_JUMP;
                        // Each touched value paired with its unlocked actionMap slot plays its own
                        // pose at 1.5 times speed and shows the good text; break leaves the whole
                        // switch, skipping the random jump below.
                        if (touchCubeMethod != 0) {
                            if (touchCubeMethod == 719 && MyGlobal.actionMap[1] != 0) {
                                animationState.setTimeScale(1.5f);
                                animationState.setAnimation(0, "newpose7", false);
                                animationState.addAnimation(0, "downhill_forward2", false, 0);
                                MyGlobal.gameStage.gameUIGroup.showText("good");
                                System.out.println("719JUMP\u05f4\u032c~~~~~~~~~~~~~");
                                break;
                            } else if (touchCubeMethod == 720 && MyGlobal.actionMap[2] != 0) {
                                animationState.setTimeScale(1.5f);
                                animationState.setAnimation(0, "newpose5", false);
                                animationState.addAnimation(0, "downhill_forward2", false, 0);
                                MyGlobal.gameStage.gameUIGroup.showText("good");
                                System.out.println("720JUMP\u05f4\u032c~~~~~~~~~~~~~");
                                break;
                            } else if (touchCubeMethod == 722 && MyGlobal.actionMap[3] != 0) {
                                animationState.setTimeScale(1.5f);
                                animationState.setAnimation(0, "level_jump6", false);
                                animationState.addAnimation(0, "downhill_forward2", false, 0);
                                MyGlobal.gameStage.gameUIGroup.showText("good");
                                System.out.println("722JUMP\u05f4\u032c~~~~~~~~~~~~~");
                                break;
                            } else if (touchCubeMethod == 723 && MyGlobal.actionMap[4] != 0) {
                                animationState.setTimeScale(1.5f);
                                animationState.setAnimation(0, "newpose6", false);
                                animationState.addAnimation(0, "downhill_forward2", false, 0);
                                MyGlobal.gameStage.gameUIGroup.showText("good");
                                System.out.println("723JUMP\u05f4\u032c~~~~~~~~~~~~~");
                                break;
                            } else if (touchCubeMethod == 724 && MyGlobal.actionMap[5] != 0) {
                                animationState.setTimeScale(1.5f);
                                animationState.setAnimation(0, "newpose8", false);
                                animationState.addAnimation(0, "downhill_forward2", false, 0);
                                MyGlobal.gameStage.gameUIGroup.showText("good");
                                System.out.println("724JUMP\u05f4\u032c~~~~~~~~~~~~~");
                                break;
                            } else if (touchCubeMethod == 726 && MyGlobal.actionMap[7] != 0) {
                                animationState.setTimeScale(1.5f);
                                animationState.setAnimation(0, "level_jump7", false);
                                animationState.addAnimation(0, "downhill_forward2", false, 0);
                                MyGlobal.gameStage.gameUIGroup.showText("good");
                                System.out.println("726JUMP\u05f4\u032c~~~~~~~~~~~~~");
                                break;
                            }
                        }
                        // 随机选择普通跳跃动画
                        int num = 4;
                        // Four ordinary jumps plus one per unlocked slot, 0 or 6: none unlocked
                        // gives 4 choices, one gives 5, and both give 6.
                        if (MyGlobal.actionMap[0] != 0) {
                            num++;
                        }
                        if (MyGlobal.actionMap[6] != 0) {
                            num++;
                        }
                        System.out.println("num~~~~~~~~~~~~~:" + num);
                        // nextInt(num) returns 0 to num-1, so case 5 is reachable only when both
                        // slots are unlocked.
                        int jumpType = jumpRandom.nextInt(num);
                        String name = "level_jump";
                        switch (jumpType) {
                            case 0:
                                name = "level_jump";
                                break;

                            case 1:
                                name = "level_jump2";
                                break;

                            case 2:
                                name = "level_jump3";
                                break;

                            case 3:
                                name = "level_jump4";
                                break;

                            // Index 4 is the pose of whichever of slots 0 and 6 is unlocked, slot 0 first.
                            case 4:
                                name = MyGlobal.actionMap[0] != 0 ? "newpose3" : "newpose4";
                                break;

                            case 5:
                                name = "newpose4";
                                break;

                            default:
                                break;
                        }
                        // The chosen jump plays once and downhill_forward2 is queued to follow it.
                        animationState.setAnimation(0, name, false);
                        animationState.addAnimation(0, "downhill_forward2", false, 0);
                    }
                    break;
                // Entered from updateState when the grounded body tilts below -0.03 radians.
                case DOWNHILL_FORWARD_START:
                    pose();
                    state = statement.DOWNHILL_FORWARD;
                    animationState.setAnimation(0, "downhill_forward2", false);
                    break;
                case DOWNHILL_FORWARD:
                    // Once forward speed reaches half of X_DOWN_MAX_VEL, the faster downhill
                    // animation is requested.
                    if (actor_body.getLinearVelocity().x >= Constants.X_DOWN_MAX_VEL / 2) {
                        pose();
                        state = statement.DOWNHILL_FAST_START;
                    }
                    break;
                case DOWNHILL_FAST_START:
                    // Speed is checked again; if it has dropped below half the maximum, there is
                    // no break and control falls into UPHILL_SPEEDUP_START, ending in
                    // UPHILL_SPEEDUP.
                    if (actor_body.getLinearVelocity().x >= Constants.X_DOWN_MAX_VEL / 2)
                    {
                        pose();
                        state = statement.DOWNHILL_FAST;
                        animationState.setAnimation(0, "downhill_fast", false);
                        // The final choice depends on travel angle: below -30 degrees it is
                        // downhill_fast, otherwise downhill_fast3.
                        if (moveAngle < -30) {
                            animationState.setAnimation(0, "downhill_fast", false);
                        } else {
                            animationState.setAnimation(0, "downhill_fast3", false);
                        }
                        break;
                    }
                    // 速度不够时继续执行上坡处理
                case UPHILL_SPEEDUP_START:
                    // Reached from updateState on an upward tilt, or by fall-through from
                    // DOWNHILL_FAST_START when speed is too low.
                    pose();
                    state = statement.UPHILL_SPEEDUP;
                    // From DOWNHILL_FAST an exit animation leads into uphill_speedup2; from
                    // UPHILL_SPEEDUP2 it eases back with uphill_speedup5.
                    if (lastState == statement.DOWNHILL_FAST) {
                        animationState.setAnimation(0, "downhill_fast2", false);
                        animationState.addAnimation(0, "uphill_speedup2", false, 0);
                    } else if (lastState == statement.UPHILL_SPEEDUP2) {
                        animationState.setAnimation(0, "uphill_speedup5", false);
                    } else {
                        animationState.setAnimation(0, "uphill_speedup2", false);
                    }
                    break;
                // uphill_speedup6 plays on track 2, layered over whatever track 0 is showing.
                case UPHILL_SPEEDUP_START2:
                    pose();
                    animationState.setTimeScale(1);
                    animationState.setAnimation(2, "uphill_speedup6", false);
                    state = statement.UPHILL_SPEEDUP2;
                    break;
                // 15 degrees separates the two uphill states in both directions: above it the
                // state moves to UPHILL_SPEEDUP_START2, and at or below it returns through
                // UPHILL_SPEEDUP_START.
                case UPHILL_SPEEDUP:
                    if (moveAngle > 15) {
                        state = statement.UPHILL_SPEEDUP_START2;
                    }
                    break;
                case UPHILL_SPEEDUP2:
                    if (moveAngle <= 15) {
                        state = statement.UPHILL_SPEEDUP_START;
                    }
                    break;
                // A grounded hit plays fall_back; an airborne hit plays down1 and waits in
                // FALL_BACK_AIR until landing.
                case FALL_BACK_START:
                    pose();
                    if (grounded) {
                        MySoundHandle.getInstance().playSound("s_dead_crash", MyGlobal.soundVolume);
                        // The crash sound plays now and the two follow-up sounds 0.3 seconds later
                        // through an actor action, which runs only while act keeps calling
                        // super.act.
                        Action action = new Action() {

                            @Override
                            public boolean act(float delta) {
                                MySoundHandle.getInstance().playSound("s_dead_human", MyGlobal.soundVolume);
                                MySoundHandle.getInstance().playSound("s_fall", MyGlobal.soundVolume);
                                return true;
                            }

                        };
                        addAction(Actions.sequence(Actions.delay(0.3f), action));

                        state = statement.FALL_BACK;
                        animationState.setAnimation(0, "fall_back", false);


                    } else {
                        MySoundHandle.getInstance().playSound("s_dead_crash", MyGlobal.soundVolume);
                        Action action = new Action() {

                            @Override
                            public boolean act(float delta) {
                                MySoundHandle.getInstance().playSound("s_dead_human", MyGlobal.soundVolume);
                                MySoundHandle.getInstance().playSound("s_fall", MyGlobal.soundVolume);
                                return true;
                            }

                        };
                        addAction(Actions.sequence(Actions.delay(0.3f), action));
                        state = statement.FALL_BACK_AIR;
                        animationState.setAnimation(0, "down1", false);
                    }
                    break;
                // On landing after an airborne fall, down2 finishes the sequence in
                // FALL_BACK_AIR2.
                case FALL_BACK_AIR:
                    if (grounded) {
                        pose();
                        animationState.setAnimation(0, "down2", false);
                        state = statement.FALL_BACK_AIR2;
                    }
                    break;
                // Uses the same sound timing as a backward fall, with fall_forward whatever the
                // ground contact.
                case FALL_FORWARD_START:
                    pose();
                    state = statement.FALL_FORWARD;
                    MySoundHandle.getInstance().playSound("s_dead_crash", MyGlobal.soundVolume);
                    Action action = new Action() {

                        @Override
                        public boolean act(float delta) {
                            MySoundHandle.getInstance().playSound("s_dead_human", MyGlobal.soundVolume);
                            MySoundHandle.getInstance().playSound("s_fall", MyGlobal.soundVolume);
                            return true;
                        }

                    };
                    addAction(Actions.sequence(Actions.delay(0.3f), action));
                    animationState.setAnimation(0, "fall_forward", false);
                    break;
                // Plays at 0.75 speed with the second crash sound, followed by the delayed sounds.
                case DEATH1_START:
                    pose();
                    state = statement.DEATH1;
                    animationState.setTimeScale(0.75f);
                    animationState.setAnimation(0, "death1", false);
                    MySoundHandle.getInstance().playSound("s_dead_crash2", MyGlobal.soundVolume);
                    Action action2 = new Action() {

                        @Override
                        public boolean act(float delta) {
                            MySoundHandle.getInstance().playSound("s_dead_human", MyGlobal.soundVolume);
                            MySoundHandle.getInstance().playSound("s_fall", MyGlobal.soundVolume);
                            return true;
                        }

                    };
                    addAction(Actions.sequence(Actions.delay(0.3f), action2));
                    break;
                // Plays at 0.9 speed with the same crash and delayed sounds as DEATH1.
                case DEATH2_START:
                    pose();
                    state = statement.DEATH2;
                    animationState.setTimeScale(0.9f);
                    MySoundHandle.getInstance().playSound("s_dead_crash2", MyGlobal.soundVolume);
                    Action action3 = new Action() {

                        @Override
                        public boolean act(float delta) {
                            MySoundHandle.getInstance().playSound("s_dead_human", MyGlobal.soundVolume);
                            MySoundHandle.getInstance().playSound("s_fall", MyGlobal.soundVolume);
                            return true;
                        }

                    };
                    addAction(Actions.sequence(Actions.delay(0.3f), action3));
                    animationState.setAnimation(0, "death2", false);
                    break;
                // No sound is played here; landDetect plays s_dead_thorn2 when it sets this state.
                case DEATH3_START:
                    pose();
                    state = statement.DEATH3;
                    animationState.setTimeScale(0.75f);
                    animationState.setAnimation(0, "death3", false);
                    break;
                // Set by landDetect when the body falls to y -10 or below, or obstacle type 12 is
                // reported.
                case DROP_START:
                    pose();
                    state = statement.DROP;
                    MySoundHandle.getInstance().playSound("s_dead_fall", MyGlobal.soundVolume);
                    animationState.setAnimation(0, "fall_drop", false);
                    break;
                // An upward travel angle above 15 degrees turns the boost into
                // REAL_UPHILL_SPEED_UP, with its own animation at 1.5 speed; speedControl ends it
                // after 0.5 seconds.
                case SPEED_UP_START:
                    if (moveAngle > 15) {
                        state = statement.REAL_UPHILL_SPEED_UP;
                        pose();
                        animationState.setTimeScale(1.5f);
                        animationState.setAnimation(0, "uphill_speedup7", false);
                        break;
                    } else {
                        state = statement.SPEED_UP;
                    }
                    // On langan ground level_forward2 plays once; elsewhere level_speedup plays
                    // and level_forward is queued to loop after it.
                    if (langanType) {
                        if (!animationState.toString().equals("level_forward2")) {
                            onLangan = true;
                            pose();
                            addAchevementNum(7);
                            animationState.setAnimation(0, "level_forward2", false);
                        }
                    } else {
                        pose();
                        animationState.setAnimation(0, "level_speedup", false);
                        animationState.addAnimation(0, "level_forward", true, 0);
                    }
                    state = statement.SPEED_UP;
                    break;
                // speedControl returns to LEVEL_FORWARD_START one second after the last squat()
                // call.
                case LEVEL_SQUAT_START:
                    pose();
                    state = statement.LEVEL_SQUAT;
                    animationState.setAnimation(0, "level_squats", false);
                    break;
                // The sound and pose run on each render spent in this state, but the spring
                // animation starts only after the body has left the ground, at 1.8 speed.
                case SPRING_START:
                    MySoundHandle.getInstance().playSound("s_jump2", MyGlobal.soundVolume);
                    pose();
                    if (!grounded) {
                        animationState.setTimeScale(1.8f);
                        state = statement.SPRING;
                        animationState.setAnimation(0, "level_jump5", false);
                        animationState.addAnimation(0, "downhill_forward2", false, 0);
                        System.out.println("SPRING\u05f4\u032c~~~~~~~~~~~~~");
                    }
                    break;
            }
        }
    }

    /**
     * Clears any pose left by the previous animation and undoes time-scale changes; each
     * setAnimation call in this class follows a call to it.
     */
    public void pose() {
        skeleton.setToSetupPose();
        animationState.setTimeScale(1);
    }

    /**
     * Rendering also drives the animation state machine, so the player's look only advances while
     * the actor is drawn.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!MyGlobal.gameScreenIsDisposed) {
            // Once the player is dead and grounded, the body becomes static and physics no longer
            // moves it.
            if (MyGlobal.isDead && grounded) {
                actor_body.setType(BodyDef.BodyType.StaticBody);
            }
            // The stage batch is ended first because myRender draws with its own
            // PolygonSpriteBatch and only one batch may be drawing at a time; it is restarted for
            // the rest of the stage.
            batch.end();
            myRender();
            batch.begin();
            super.draw(batch, parentAlpha);
            // Sensors move after myRender has updated the bone world transforms, so they match the
            // pose just drawn.
            moveSkeleton2();
        }

    }

    /**
     * Only sets state and velocity; the jump animation starts on a later render, once the body has
     * left the ground.
     */
    public void jump() {
        if (MyGlobal.isDead) {
            System.out.println("\ufffd\ufffd\ufffd\u02f2\ufffd\ufffd\ufffd\ufffd\ufffd~~~~");
            return;
        }
        if (MyGlobal.isPaused) {
            System.out.println("\ufffd\ufffd\u0363\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd~~~~");
            return;
        }
        if (cheerStart || cheering) {
            System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd~~~~");
            return;
        }
        System.out.println("jump:~~~~");

        //设置速度
        float x = getCurrentVel().x;
        // No new jump while one is pending or in progress; ground contact is not checked here.
        if (state == statement.LEVEL_JUMP_START || state == statement.LEVEL_JUMP) {//不能连续跳跃
            return;
        } else {
            pLayerbox2dModel.getActor_body().setAwake(true);
            state = statement.LEVEL_JUMP_START;
            // Touched value and unlocked slot pairs are 719 with 1, 720 with 2, 722 with 3, 723
            // with 4, 724 with 5 and 726 with 7; a match gives 1.5 times Y_LEVEL_MAX_VEL and
            // achievement 8, and anything else is a normal jump with achievement 4.
            if (touchCubeMethod != 0) {
                if (touchCubeMethod == 719 && MyGlobal.actionMap[1] != 0) {
                    pLayerbox2dModel.getActor_body().setLinearVelocity(x, Constants.Y_LEVEL_MAX_VEL * 1.5f);
                    System.out.println("touchCubeMethod" + touchCubeMethod);
                    addAchevementNum(8);
                } else if (touchCubeMethod == 720 && MyGlobal.actionMap[2] != 0) {
                    pLayerbox2dModel.getActor_body().setLinearVelocity(x, Constants.Y_LEVEL_MAX_VEL * 1.5f);
                    System.out.println("touchCubeMethod" + touchCubeMethod);
                    addAchevementNum(8);
                } else if (touchCubeMethod == 722 && MyGlobal.actionMap[3] != 0) {
                    pLayerbox2dModel.getActor_body().setLinearVelocity(x, Constants.Y_LEVEL_MAX_VEL * 1.5f);
                    System.out.println("touchCubeMethod" + touchCubeMethod);
                    addAchevementNum(8);
                } else if (touchCubeMethod == 723 && MyGlobal.actionMap[4] != 0) {
                    pLayerbox2dModel.getActor_body().setLinearVelocity(x, Constants.Y_LEVEL_MAX_VEL * 1.5f);
                    System.out.println("touchCubeMethod" + touchCubeMethod);
                    addAchevementNum(8);
                } else if (touchCubeMethod == 724 && MyGlobal.actionMap[5] != 0) {
                    pLayerbox2dModel.getActor_body().setLinearVelocity(x, Constants.Y_LEVEL_MAX_VEL * 1.5f);
                    System.out.println("touchCubeMethod" + touchCubeMethod);
                    addAchevementNum(8);
                } else if (touchCubeMethod == 726 && MyGlobal.actionMap[7] != 0) {
                    pLayerbox2dModel.getActor_body().setLinearVelocity(x, Constants.Y_LEVEL_MAX_VEL * 1.5f);
                    System.out.println("touchCubeMethod" + touchCubeMethod);
                    addAchevementNum(8);
                } else {
                    pLayerbox2dModel.getActor_body().setLinearVelocity(getCurrentVel().x, Constants.Y_LEVEL_MAX_VEL);
                    System.out.println("mormal_jump");
                    addAchevementNum(4);
                }
            } else {
                pLayerbox2dModel.getActor_body().setLinearVelocity(getCurrentVel().x, Constants.Y_LEVEL_MAX_VEL);
                System.out.println("mormal_jump");
                addAchevementNum(4);
            }
        }
    }

    /**
     * Unlike jump, spring ignores the current state and cheering, so a spring platform can
     * interrupt any move while the player is alive and the game unpaused.
     */
    public void spring() {
        if (MyGlobal.isDead) {
            System.out.println("\ufffd\ufffd\ufffd\u02f2\ufffd\ufffd\u0735\ufffd~~~~");
            return;
        }
        if (MyGlobal.isPaused) {
            System.out.println("\ufffd\ufffd\u0363\ufffd\ufffd\ufffd\u0735\ufffd~~~~");
            return;
        }
        state = statement.SPRING_START;
        pLayerbox2dModel.getActor_body().setAwake(true);
        // Vertical speed is set to twice Y_LEVEL_MAX_VEL, keeping the current horizontal speed.
        pLayerbox2dModel.getActor_body().setLinearVelocity(getCurrentVel().x, Constants.Y_LEVEL_MAX_VEL * 2 * 1);
        System.out.println("spring");
        addAchevementNum(6);
    }

    /**
     * Called by act repeatedly while the accelerate button is held; the guard allows boosts only
     * on the ground, outside downhill and squat states, and at least 0.5 s after the last boost
     * started.
     */
    public void accelerate() {
        if (MyGlobal.isPaused) {
            System.out.println("\ufffd\ufffd\u0363\ufffd\ufffd\ufffd\u073c\ufffd\ufffd\ufffd~~~~");
            return;
        }
        if (MyGlobal.isDead) {
            System.out.println("\ufffd\ufffd\ufffd\u02f2\ufffd\ufffd\u073c\ufffd\ufffd\ufffd~~~~");
            return;
        }
        if (!grounded || state == statement.DOWNHILL_FAST || state == statement.DOWNHILL_FAST_START || state == statement.DOWNHILL_FORWARD || state == statement.DOWNHILL_FORWARD_START ||
                state == statement.LEVEL_SQUAT || state == statement.LEVEL_SQUAT_START || (state == statement.SPEED_UP && MyGlobal.totalTime - MyGlobal.accStartTime < 0.5f) || state == statement.SPEED_UP_START) {
            return;
        }
        // Both timestamps restart, so speedControl measures the 0.5 second ramp from here.
        state = statement.SPEED_UP_START;
        MyGlobal.accStartTime = MyGlobal.totalTime;
        MyGlobal.accleEndTime = MyGlobal.totalTime;
        System.out.println("\ufffd\ufffd\ufffd\ufffd~~~~");
    }

    /**
     * Refused while dead, paused or airborne; otherwise it counts achievement 5 on every call,
     * even when the state does not change.
     */
    public void squat() {
        if (MyGlobal.isDead) {
            System.out.println("\ufffd\ufffd\ufffd\u02f2\ufffd\ufffd\u0736\ufffd~~~~");
            return;
        }

        if (MyGlobal.isPaused) {
            System.out.println("\ufffd\ufffd\u0363\ufffd\ufffd\ufffd\u0736\ufffd~~~~");
            return;
        }

        if (!grounded) {
            System.out.println("\ufffd\ufffd\ufffd\u0172\ufffd\ufffd\u0736\ufffd~~~~");
            return;
        }

        System.out.println("squat~~~~~~~~~~~~~~!!!!!!!!!!!~~~~~~~~~~~");
        // A squat already running or a spring in progress keeps its state; only the timer below is
        // refreshed.
        if (state != statement.LEVEL_SQUAT_START && state != statement.LEVEL_SQUAT && state != statement.SPRING && state != statement.SPRING_START) {
            state = statement.LEVEL_SQUAT_START;
        }
        // Refreshing the start time makes the one-second squat run from this call.
        MyGlobal.squatStartTime = MyGlobal.totalTime;
        MyGlobal.squatEndTime = MyGlobal.totalTime;
        addAchevementNum(5);
    }

    /**
     * Runs after updateState in act, and only once MyGlobal.gameStarted is set; each block adjusts
     * the body's velocity for the current state, and the final cap applies to every state.
     */
    public void speedControl() {
        if (MyGlobal.gameStarted) {
            // On level or langan ground, speed above the minimum starts the slow-down decay once,
            // and speed below the minimum is raised to it.
            if (state == statement.LEVEL_FORWARD || state == statement.LANGAN_FORWARD || state == statement.LEVEL_SQUAT) {
                if (actor_body.getLinearVelocity().x > Constants.X_LEVEL_MIN_VEL && !velSlowDown) {
                    velSlowDown = true;
                    MyGlobal.accStartTime = MyGlobal.totalTime;
                    MyGlobal.accleEndTime = MyGlobal.totalTime;
                }
                if (actor_body.getLinearVelocity().x < Constants.X_LEVEL_MIN_VEL) {
                    actor_body.setLinearVelocity(Constants.X_LEVEL_MIN_VEL, getCurrentVel().y);
                }
            }
            // LEVEL_FAST pins horizontal speed at the maximum.
            if (state == statement.LEVEL_FAST) {
                actor_body.setLinearVelocity(Constants.X_LEVEL_MAX_VEL, getCurrentVel().y);
            }
            // The boost lasts 0.5 seconds from accStartTime, then hands over to
            // LEVEL_SPEED_DOWN_START, which updateState turns into LEVEL_FORWARD_START on flat,
            // non-langan ground.
            if (state == statement.SPEED_UP) {//加速中
                if (MyGlobal.totalTime - MyGlobal.accStartTime > 0.5f) {//加速时间固定0.5秒
                    state = statement.LEVEL_SPEED_DOWN_START;
                } else {
                    float dvx;
                    // The increment grows with elapsed time and is added on every call: 0.25 s in,
                    // with a gap of 8 between minimum and maximum speed, it adds 0.25 × 8 / 0.5 /
                    // 10 = 0.4 that frame.
                    dvx = ((MyGlobal.totalTime - MyGlobal.accStartTime) * (Constants.X_LEVEL_MAX_VEL - Constants.X_LEVEL_MIN_VEL) / 0.5f / 10f);
                    actor_body.setLinearVelocity(getCurrentVel().x + dvx, getCurrentVel().y);
                }
            }

            // The uphill boost uses the same ramp, after which the state becomes UPHILL_SPEEDUP2.
            if (state == statement.REAL_UPHILL_SPEED_UP) {
                if (MyGlobal.totalTime - MyGlobal.accStartTime > 0.5f) {

                    state = statement.UPHILL_SPEEDUP2;
                } else {
                    float dvx;
                    dvx = ((MyGlobal.totalTime - MyGlobal.accStartTime) * (Constants.X_LEVEL_MAX_VEL - Constants.X_LEVEL_MIN_VEL) / 0.5f / 10f);
                    actor_body.setLinearVelocity(getCurrentVel().x + dvx, getCurrentVel().y);
                }
            }

            // One second after squatStartTime the squat ends through LEVEL_FORWARD_START, which
            // plays level_squats2 first.
            if (state == statement.LEVEL_SQUAT) {//下蹲中
                if (MyGlobal.totalTime - MyGlobal.squatStartTime > 1f) {//下蹲时间固定1秒
                    state = statement.LEVEL_FORWARD_START;
                }
            }
            // velSlowDown stays on until speed falls to the minimum; no decay is applied while
            // paused.
            if (velSlowDown && !MyGlobal.isPaused)
            {
                float k;
                // Only LEVEL_FORWARD and LEVEL_SQUAT decay; every other state uses 0 and leaves
                // speed unchanged while the flag stays set.
                if (state == statement.LEVEL_FORWARD || state == statement.LEVEL_SQUAT) {
                    k = -0.025f;
                } else if (state == statement.LANGAN_FORWARD) {
                    k = -0f;
                } else if (state == statement.DOWNHILL_FAST || state == statement.DOWNHILL_FORWARD) {
                    k = -0f;
                } else {
                    k = -0f;
                }
                if (actor_body.getLinearVelocity().x > Constants.X_LEVEL_MIN_VEL)
                {
                    // The drop grows with time since accStartTime: 2 seconds in, each call
                    // subtracts 2 × 0.025 = 0.05.
                    float vx = (MyGlobal.totalTime - MyGlobal.accStartTime) * k + actor_body.getLinearVelocity().x;
                    actor_body.setLinearVelocity(vx, getCurrentVel().y);
                } else {
                    velSlowDown = false;
                }
            }

            // Uphill speed is kept at or above X_UP_MIN_VEL; comparing squared magnitudes avoids a
            // square root.
            if (state == statement.UPHILL_SPEEDUP || state == statement.UPHILL_SPEEDUP2) {
                float absV = actor_body.getLinearVelocity().x * actor_body.getLinearVelocity().x + actor_body.getLinearVelocity().y * actor_body.getLinearVelocity().y;
                float absVMinLimit = Constants.X_UP_MIN_VEL * Constants.X_UP_MIN_VEL;

                if (absV < absVMinLimit) {
                    // The replacement velocity follows the body angle with both parts made
                    // positive, so the body moves right and up at exactly the minimum speed.
                    actor_body.setLinearVelocity((float) Math.abs(Constants.X_UP_MIN_VEL * Math.cos(actor_body.getAngle())),
                            (float) Math.abs(Constants.X_UP_MIN_VEL * Math.sin(actor_body.getAngle())));
                }
            }

            // Downhill gets the same minimum speed and also caps forward speed at X_DOWN_MAX_VEL.
            if (state == statement.DOWNHILL_FORWARD) {
                float absV = actor_body.getLinearVelocity().x * actor_body.getLinearVelocity().x + actor_body.getLinearVelocity().y * actor_body.getLinearVelocity().y;
                float absVMinLimit = Constants.X_UP_MIN_VEL * Constants.X_UP_MIN_VEL;

                if (absV < absVMinLimit) {
                    actor_body.setLinearVelocity((float) Math.abs(Constants.X_UP_MIN_VEL * Math.cos(actor_body.getAngle())),
                            (float) Math.abs(Constants.X_UP_MIN_VEL * Math.sin(actor_body.getAngle())));
                }
                if (actor_body.getLinearVelocity().x > Constants.X_DOWN_MAX_VEL) {
                    actor_body.setLinearVelocity(Constants.X_DOWN_MAX_VEL, getCurrentVel().y);
                }
            }
            // Same floor and cap as DOWNHILL_FORWARD.
            if (state == statement.DOWNHILL_FAST) {
                float absV = actor_body.getLinearVelocity().x * actor_body.getLinearVelocity().x + actor_body.getLinearVelocity().y * actor_body.getLinearVelocity().y;
                float absVMinLimit = Constants.X_UP_MIN_VEL * Constants.X_UP_MIN_VEL;

                if (absV < absVMinLimit) {
                    actor_body.setLinearVelocity((float) Math.abs(Constants.X_UP_MIN_VEL * Math.cos(actor_body.getAngle())),
                            (float) Math.abs(Constants.X_UP_MIN_VEL * Math.sin(actor_body.getAngle())));
                }
                if (actor_body.getLinearVelocity().x > Constants.X_DOWN_MAX_VEL) {
                    actor_body.setLinearVelocity(Constants.X_DOWN_MAX_VEL, getCurrentVel().y);
                }
            }
            // Final cap for every state; since it runs last, X_LEVEL_MAX_VEL also bounds the
            // downhill cap above it whenever it is lower.
            if (actor_body.getLinearVelocity().x > Constants.X_LEVEL_MAX_VEL) {
                actor_body.setLinearVelocity(Constants.X_LEVEL_MAX_VEL, getCurrentVel().y);
            }
        }
    }

    /**
     * Order matters: super.act runs the timed sound actions, contact flags are read before
     * landDetect and updateState use them, and speedControl sees the state they chose.
     */
    @Override
    public void act(float dt) {
        super.act(dt);

        if (!MyGlobal.gameScreenIsDisposed) {
            platformType = bcl.plantformType();
            grounded = bcl.isOnPlatform();
            langanType = bcl.langanType();
            // Wakes the body each frame, so a sleeping body does not stop responding to the
            // velocity changes made here.
            pLayerbox2dModel.getActor_body().setAwake(true);
            touchCubeMethod = bcl.getTouchCube();

            // landDetect may set a win, drop or death state and call dead(); updateState then does
            // nothing once MyGlobal.isDead or isWon is true, so that state is kept.
            landDetect();
            bodyRotation = actor_body.getAngle();
            updateState();
            // Compared with the state left by the last render, so any transition set during this
            // act call resets the counter.
            if (state != lastState) {
                stateCount = 0;
            } else {
                stateCount++;
            }

            // While the button is held, accelerate fires when totalTime reaches accStartTotalTime,
            // which then moves 0.5 s ahead; if it lags far behind, calls repeat on later frames
            // until it catches up.
            if (MyGlobal.isAccerBtnDown) {
                if (MyGlobal.totalTime - MyGlobal.accStartTotalTime >= 0) {
                    accelerate();
                    MyGlobal.accStartTotalTime += 0.5f;
                }
            }

            speedControl();
        }
    }

    /**
     * Straightens the body, places the actor, turns the pending state into animations, advances
     * and applies the skeleton, then draws it and records lastState.
     */
    public void myRender() {
        double angleLimit = Math.PI / 4;
        float roation = actor_body.getAngle();
        // Angular velocity is cleared each render, so rotation from contacts does not carry over
        // between frames.
        actor_body.setAngularVelocity(0f);
        // In the air or while squatting, the body turns back toward level at 5 radians per second
        // and snaps to 0 once within 0.05 radians.
        if (state == statement.FLYING || state == statement.LEVEL_JUMP || state == statement.LEVEL_SQUAT || state == statement.SPRING || state == statement.LEVEL_SQUAT_START) {
            if (actor_body.getAngle() >= 0.05f)
                actor_body.setAngularVelocity(-5.0f);
            else if (actor_body.getAngle() <= -0.05f)
                actor_body.setAngularVelocity(5.0f);
            else {
                actor_body.setAngularVelocity(0);
                actor_body.setTransform(actor_body.getPosition(), 0);
            }
        }
        // Limits tilt to ±π/4 (45 degrees), tested against the angle read before the changes
        // above.
        if (roation > angleLimit) {
            actor_body.setTransform(actor_body.getPosition(), (float) angleLimit);
        }
        if (roation < -angleLimit) {
            actor_body.setTransform(actor_body.getPosition(), (float) -angleLimit);
        }

        // Fixed screen spot for the actor: x 200 and y 230 - 100/2 = 180, or 155 for a squat.
        if (state == statement.LEVEL_SQUAT || state == statement.LEVEL_SQUAT_START) {
            setPosition(200, 205 - height / 2);
        } else {
            setPosition(200, 230 - height / 2);
        }

        // Snapshot used by selectAnimationByState and by act-time code until the next render.
        setCurrentVel(actor_body.getLinearVelocity());


        // Runs after the actor's base position is set and before the per-state offsets below,
        // which use the state it leaves.
        selectAnimationByState();


        // Small vertical nudges by state; for LEVEL_SQUAT the squat base of 155 plus 25 gives 180.
        if (state == statement.UPHILL_SPEEDUP || state == statement.UPHILL_SPEEDUP2) {
            setPosition(getX(), getY() - 2);

        } else if (state == statement.DOWNHILL_FORWARD) {
            setPosition(getX(), getY() - 3);
        } else if (state == statement.LEVEL_SQUAT) {
            setPosition(getX(), getY() + 25);
        }
        if (state == statement.DOWNHILL_FAST) {
            setPosition(getX(), getY() - 1);
        }
        if (state == statement.DEATH2) {
            setPosition(getX(), getY() - 3);
        }
        if (state == statement.DEATH1) {
            setPosition(getX(), getY() - 3);
        }
        // Animation advances by the Gdx frame delta rather than the act delta, and stops while
        // paused.
        if (!MyGlobal.isPaused) {
            animationState.update(Gdx.graphics.getDeltaTime());
            // As in Spine 2.x, a track ends once its animation has played through with nothing queued.
            for (int i = 0; i < animationState.getTracks().size; i++) {
                AnimationState.TrackEntry entry = animationState.getTracks().get(i);
                if (entry != null && !entry.getLoop() && entry.getNext() == null && entry.isComplete()) {
                    animationState.clearTrack(i);
                }
            }
        }

        // Applied every frame, paused or not, so the skeleton keeps showing its current pose.
        animationState.apply(skeleton);

        // The board tweak runs after apply and before updateWorldTransform, so it overrides the
        // animated rotation for this frame's drawing.
        adjusetBoard();

        // While paused, the bones keep the previous frame's world transform, and the sensors
        // synced from them stay put.
        if (!MyGlobal.isPaused) {
            skeleton.updateWorldTransform();
        }
        // Positions are divided by the camera scale to match the projection below; at scale 2 the
        // actor at (200, 180) moves to (100, 90).
        setPosition(getX() / MyGlobal.currentCameraScale, getY() / MyGlobal.currentCameraScale);
        // The projection covers the viewport divided by the camera scale, so the skeleton keeps
        // the same place on screen and is drawn larger when the scale is above 1.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, Constants.VIEWPORT_WIDTH / MyGlobal.currentCameraScale, Constants.VIEWPORT_HEIGHT / MyGlobal.currentCameraScale);


        // The skeleton follows the actor, so it is drawn where the actor sits.
        skeleton.setPosition(getX(), getY());

        // Three quarters of a scaled viewport width plus 50 pixels before the destination, the
        // player stops holding a fixed screen spot and begins moving across the screen.
        if ((actor_body.getPosition().x) * 100 > MyGlobal.destination * 100 - Constants.VIEWPORT_WIDTH / MyGlobal.currentCameraScale + Constants.VIEWPORT_WIDTH / 4 / MyGlobal.currentCameraScale - 50) {
            if (!MyGlobal.lastScence) {
                MyGlobal.lastScence = true;
                // Recorded once, as minus the body's x in pixels, so the offset below starts at 0.
                MyGlobal.lastScenceX = -(actor_body.getPosition().x) * 100;
            }
            // The offset is the distance travelled since that point, in pixels: crossing at x 50
            // records -5000, and at x 51 the actor moves 100 pixels right.
            setPosition(getX() + (actor_body.getPosition().x) * 100 + MyGlobal.lastScenceX, getY());
            skeleton.setPosition(getX(), getY());
        }
        // Falling off the world, obstacle type 12, or an airborne backward fall moves the actor
        // with the body's vertical travel, using the same method on the y axis.
        if (pLayerbox2dModel.getActor_body().getPosition().y <= -10 || MyGlobal.gameWorld.getBcl().obstacleType() == 12 || state == statement.FALL_BACK_AIR || state == statement.FALL_BACK_AIR2) {
            if (!MyGlobal.fallScence) {
                MyGlobal.fallScence = true;
                // Recorded once, so each metre the body drops afterwards moves the actor 100
                // pixels down.
                MyGlobal.lastScenceY = -(actor_body.getPosition().y) * 100;
            }
            setPosition(getX(), getY() + (actor_body.getPosition().y) * 100 + MyGlobal.lastScenceY);
            skeleton.setPosition(getX(), getY());
        }
        if (MyGlobal.fallScence) {
            setPosition(getX(), getY());
        }
        // Drawn with this class's own batch while the stage batch is ended by draw.
        batch.begin();
        renderer.draw(batch, skeleton);
        batch.end();

        // Set last, so the next act and render compare against the state that was just shown.
        lastState = state;
    }

    /**
     * Only on plain ground, meaning grounded, not langan and not in a langan state; otherwise the
     * animated board rotation is kept.
     */
    private void adjusetBoard() {
        if (grounded && !bcl.langanType() && state != statement.LANGAN_FORWARD && state != statement.LANGAN_FORWARD_START) {
            for (Slot slot : skeleton.getSlots()) {
                Attachment attachment = slot.getAttachment();
                if (attachment != null) {
                    if (slot.getData().getName().equals("huaban2")) {
                        // Body angle in radians; the bone closes a sixth of the gap in degrees
                        // each frame, so from 0 toward 0.3 rad (17.19 degrees) it goes to 2.87 and
                        // then 5.25.
                        float addRoation = actor_body.getAngle();
                        Bone bone = slot.getBone();

                        // 滑板骨骼平滑地跟随身体角度
                        bone.setRotation((float) ((huabanLastRotation) + (addRoation * 180 / Math.PI - huabanLastRotation) / 6f));
                        // Stored so the next frame eases from this value rather than from the
                        // animated one that apply just wrote.
                        huabanLastRotation = bone.getRotation();
                    }
                }
            }
        }

    }

    /**
     * Moves each sensor body to the player body's position plus its bone's offset from the
     * skeleton origin, using the same 100 pixels per metre as creatBox2dAttachment.
     */
    private void moveSkeleton2() {
        Vector2 v = new Vector2();
        for (int i = 0; i < boneArrayList.size(); i++) {
            Bone bone = boneArrayList.get(i);
            v.set((bone.getWorldX() - skeleton.getX()) / 100, (bone.getWorldY() - skeleton.getY()) / 100);
            // Bone rotation is in degrees and Box2D angles are in radians, so 90 degrees becomes
            // about 1.571.
            float angle = (float) (bone.getRotation() * Math.PI / 180);
            boneBodyArrayList.get(i).setTransform(actor_body.getPosition().add(v), angle);
        }
    }

    /**
     * Reshapes existing fixtures in place instead of moving bodies: each slot with a map entry
     * gets a box sized from its region and placed at its bone's world position in metres, with the
     * bone's rotation.
     */
    private void moveSkeleton() {

        Vector2 v = new Vector2();
        for (Slot slot : skeleton.getSlots()) {
            Attachment attachment = slot.getAttachment();
            if (attachment != null) {
                // Unweighted meshes use the full scaled region size, as in creatBox2dAttachment.
                if (attachment.getClass() == MeshAttachment.class && ((MeshAttachment) attachment).getBones() == null) {

                    float mesh_width = ((MeshAttachment) attachment).getRegion().getRegionWidth() / 100f / 3.5f;
                    float mesh_height = ((MeshAttachment) attachment).getRegion().getRegionHeight() / 100f / 3.5f;
                    Bone bone = slot.getBone();

                    v.set(bone.getWorldX() / 100, bone.getWorldY() / 100);

                    Fixture f = box2dAttMap.get(slot.getData().getName());
                    if (f != null) {
                        ((PolygonShape) f.getShape()).setAsBox(mesh_width / 2, mesh_height / 2, v, (float) (bone.getRotation() * Math.PI / 180));

                    }
                }
                // Weighted meshes other than the Role_zhitou names: only Role_body, Role_zuotui
                // and Role_youtui get a size, the body two thirds as tall and the legs a quarter
                // as tall and 10 pixels lower, with the right leg also 3 pixels right.
                if (attachment.getClass() == MeshAttachment.class && ((MeshAttachment) attachment).getBones() != null && !attachment.getName().equals("Role_zhitou")
                        && !attachment.getName().equals("Role_zhitou2") && !attachment.getName().equals("Role_zhitou3")
                        && !attachment.getName().equals("Role_zhitou4") && !attachment.getName().equals("Role_zhitou5")) {

                    Bone bone = slot.getBone();
                    float mesh_width = 0;
                    float mesh_height = 0;
                    float rotation = 0;
                    if (slot.getData().getName().equals("Role_body")) {
                        mesh_width = ((MeshAttachment) attachment).getRegion().getRegionWidth() / 100f / 3.5f;
                        mesh_height = ((MeshAttachment) attachment).getRegion().getRegionHeight() / 100f / 3.5f / 1.5f;
                        v.set(bone.getWorldX() / 100, bone.getWorldY() / 100);
                        rotation = (float) (bone.getRotation() * Math.PI / 180);
                    } else if (slot.getData().getName().equals("Role_zuotui")) {
                        mesh_width = ((MeshAttachment) attachment).getRegion().getRegionWidth() / 100f / 3.5f;
                        mesh_height = ((MeshAttachment) attachment).getRegion().getRegionHeight() / 100f / 3.5f / 4f;
                        v.set(bone.getWorldX() / 100, (bone.getWorldY() - 10) / 100);
                        rotation = (float) (bone.getRotation() * Math.PI / 180);
                    } else if (slot.getData().getName().equals("Role_youtui")) {
                        mesh_width = ((MeshAttachment) attachment).getRegion().getRegionWidth() / 100f / 3.5f;
                        mesh_height = ((MeshAttachment) attachment).getRegion().getRegionHeight() / 100f / 3.5f / 4f;
                        v.set((bone.getWorldX() + 3) / 100, (bone.getWorldY() - 10) / 100);
                        rotation = (float) (bone.getRotation() * Math.PI / 180);
                    }
                    Fixture f = box2dAttMap.get(slot.getData().getName());
                    if (f != null) {
                        ((PolygonShape) f.getShape()).setAsBox(mesh_width / 2, mesh_height / 2, v, rotation);
                    }
                }
                // Region attachments other than the Role_zhitou names use their scaled region size
                // at the bone's world position.
                if (attachment.getClass() == RegionAttachment.class && !attachment.getName().equals("Role_zhitou")
                        && !attachment.getName().equals("Role_zhitou2") && !attachment.getName().equals("Role_zhitou3")
                        && !attachment.getName().equals("Role_zhitou4") && !attachment.getName().equals("Role_zhitou5")) {
                    float mesh_width = ((RegionAttachment) attachment).getRegion().getRegionWidth() / 100f / 3.5f;
                    float mesh_height = ((RegionAttachment) attachment).getRegion().getRegionHeight() / 100f / 3.5f;
                    Bone bone = slot.getBone();

                    v.set(bone.getWorldX() / 100, bone.getWorldY() / 100);

                    Fixture f = box2dAttMap.get(slot.getData().getName());
                    if (f != null) {
                        ((PolygonShape) f.getShape()).setAsBox(mesh_width / 2, mesh_height / 2, v,
                                (float) (bone.getRotation() * Math.PI / 180));
                    }
                }
            }
        }
    }

    /**
     * Picks transitional states from ground contact and body tilt; it does nothing once dead, won
     * or paused, or during a forward or backward fall, so those states are not overridden.
     */
    public void updateState() {
        if (!MyGlobal.isDead && !MyGlobal.isWon && state != statement.FALL_BACK && state != statement.FALL_BACK_START && state != statement.FALL_FORWARD && state != statement.FALL_FORWARD_START) {
            if (!MyGlobal.isPaused) {
                if (!MyGlobal.isDead) {
                    // Leaving the ground outside jumps, springs, flights and squats counts as
                    // flying.
                    if (!grounded && state != statement.LEVEL_JUMP && state != statement.LEVEL_JUMP_START && state != statement.FLYING && state != statement.FLY_START
                            && state != statement.SPRING && state != statement.SPRING_START && state != statement.LEVEL_SQUAT && state != statement.LEVEL_SQUAT_START) {
                        state = statement.FLY_START;
                    }
                    // Ground handling is skipped for LEVEL_JUMP_START, so a jump set this frame
                    // survives until the body lifts off.
                    if (grounded && state != statement.LEVEL_JUMP_START)
                    {
                        // Within ±0.03 radians counts as flat; the listed states, such as boosts,
                        // squats and springs, are left alone, and the rest return to forward
                        // riding, with langanType choosing the variant.
                        if (Math.abs(bodyRotation) <= 0.03f) {
                            if (state != statement.SPEED_UP && state != statement.SPEED_UP_START && state != statement.LEVEL_SQUAT &&
                                    state != statement.LEVEL_FAST && state != statement.LEVEL_SPEED_DOWN && state != statement.SPRING_START &&
                                    state != statement.LEVEL_SQUAT && state != statement.LEVEL_SQUAT_START &&
                                    state != statement.LANGAN_FORWARD_START && state != statement.LEVEL_FORWARD_START &&
                                    state != statement.SPEED_UP && state != statement.SPEED_UP_START) {
                                if (!langanType && state != statement.LEVEL_FORWARD) {
                                    state = statement.LEVEL_FORWARD_START;
                                } else if (langanType && state != statement.LANGAN_FORWARD) {
                                    state = statement.LANGAN_FORWARD_START;
                                }
                            }
                        } else if (bodyRotation > 0.03f) {
                            // A tilt above 0.03 radians starts the uphill sequence unless one of
                            // the listed uphill, boost, squat, fast or spring states is active or
                            // the listener reports a fly platform.
                            if (state != statement.REAL_UPHILL_SPEED_UP &&
                                    state != statement.UPHILL_SPEEDUP && state != statement.UPHILL_SPEEDUP2 &&
                                    state != statement.UPHILL_SPEEDUP_START2 && state != statement.SPEED_UP &&
                                    state != statement.LEVEL_SQUAT && state != statement.LEVEL_FAST && state != statement.SPRING_START &&
                                    !bcl.isOnFlyPlatform()) {
                                state = statement.UPHILL_SPEEDUP_START;
                            }
                        } else if (bodyRotation < -0.03f) {
                            // A tilt below -0.03 radians starts downhill riding under similar
                            // exclusions.
                            if (state != statement.SPEED_UP && state != statement.LEVEL_SQUAT &&
                                    state != statement.LEVEL_FAST && state != statement.LEVEL_SPEED_DOWN &&
                                    state != statement.DOWNHILL_FORWARD && state != statement.DOWNHILL_FAST && state != statement.DOWNHILL_FAST_START &&
                                    !bcl.isOnFlyPlatform())
                            {
                                state = statement.DOWNHILL_FORWARD_START;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Checks the goal and hazards from body position and contact listener values; each hazard
     * branch runs only while alive, calls dead() and sets the state that selectAnimationByState
     * will animate.
     */
    public void landDetect() {
        // Eight units before the destination the cheer is requested, ahead of the win itself.
        if (!cheerStart && pLayerbox2dModel.getActor_body().getPosition().x >= MyGlobal.destination - 8) {
            cheerStart = true;
        }
        // At or past the destination, isWon and winTime are set once, and state is forced to WIN
        // on every call.
        if (pLayerbox2dModel.getActor_body().getPosition().x >= MyGlobal.destination) {
            if (!MyGlobal.isWon) {
                MyGlobal.isWon = true;
                MyGlobal.winTime = MyGlobal.totalTime;
            }
            state = statement.WIN;
        } else if (MyGlobal.gameWorld.getBcl().plantformType() == 3 && state != statement.SPRING_START && state != statement.SPRING) {
            if (!MyGlobal.isDead) {
                spring();
                System.out.println("gameWorld.getBcl().plantformType(): " + MyGlobal.gameWorld.getBcl().plantformType());
            }
        } else if (MyGlobal.gameWorld.getBcl().obstacleType() == 8) {
            // Obstacle type 8 leads to a backward fall.
            if (!MyGlobal.isDead) {
                dead();
                state = statement.FALL_BACK_START;
                System.out.println("gameWorld.getBcl().plantformType(): " + MyGlobal.gameWorld.getBcl().plantformType());
                System.out.println("gameWorld.getBcl().obstacleType(): " + MyGlobal.gameWorld.getBcl().obstacleType());
            }
        }
        // A second chain for other obstacle types; once dead() has reset the listener's types to
        // 0, a type handled above does not match again here.
        if (MyGlobal.gameWorld.getBcl().obstacleType() == 7) {
            if (!MyGlobal.isDead) {
                dead();
                state = statement.FALL_BACK_START;
                System.out.println("gameWorld.getBcl().plantformType(): " + MyGlobal.gameWorld.getBcl().plantformType());
            }
        } else if (MyGlobal.gameWorld.getBcl().obstacleType() == 6) {
            if (!MyGlobal.isDead) {
                dead();
                state = statement.FALL_FORWARD_START;
                System.out.println("gameWorld.getBcl().plantformType(): " + MyGlobal.gameWorld.getBcl().plantformType());
                addAchevementNum(11);
            }
        } else if (MyGlobal.gameWorld.getBcl().obstacleType() == 9) {
            if (!MyGlobal.isDead) {
                dead();
                state = statement.DEATH3_START;
                addAchevementNum(12);
                MySoundHandle.getInstance().playSound("s_dead_thorn2", MyGlobal.soundVolume);
                // Gravity scale 0 stops the body from falling further after this hit.
                actor_body.setGravityScale(0);//defalt 1;
            }
        } else if (MyGlobal.gameWorld.getBcl().obstacleType() == 10) {
            if (!MyGlobal.isDead) {
                dead();
                state = statement.DEATH2_START;
                System.out.println("gameWorld.getBcl().plantformType(): " + MyGlobal.gameWorld.getBcl().plantformType());
                addAchevementNum(10);
            }
        } else if (MyGlobal.gameWorld.getBcl().obstacleType() == 11) {
            if (!MyGlobal.isDead) {
                dead();
                state = statement.DEATH1_START;
                addAchevementNum(14);
                System.out.println("gameWorld.getBcl().plantformType(): " + MyGlobal.gameWorld.getBcl().plantformType());
            }
        } else if (MyGlobal.gameWorld.getBcl().obstacleType() == 13) {
            if (!MyGlobal.isDead) {
                dead();
                state = statement.FALL_BACK_START;
                addAchevementNum(9);
                System.out.println("gameWorld.getBcl().plantformType(): " + MyGlobal.gameWorld.getBcl().plantformType());
            }
        } else if (pLayerbox2dModel.getActor_body().getPosition().y <= -10 || MyGlobal.gameWorld.getBcl().obstacleType() == 12) {
            // Falling to y -10 or below, or obstacle type 12, counts as a drop; myRender uses the
            // same test to move the actor down the screen.
            if (!MyGlobal.isDead) {
                dead();
                state = statement.DROP_START;
                addAchevementNum(12);
                System.out.println("gameWorld.getBcl().plantformType(): " + MyGlobal.gameWorld.getBcl().plantformType());
            }
        }
    }

    /**
     * Records the death in MyGlobal, stops the body and clears the listener's obstacle and
     * platform types, so the same contact is not handled twice; with MyGlobal.wudi true nothing
     * here runs, and callers still assign their death state.
     */
    public void dead() {// 角色死亡
        if (!MyGlobal.wudi) {
            time = 0;
            MyGlobal.isDead = true;

            System.out.println("\ufffd\ufffd\ufffd\ufffd~~~~~~~~~~~~~~~~~: ");
            MyGlobal.deathTime = MyGlobal.totalTime;
            actor_body.setLinearVelocity(0, 0);

            gameWorld.getBcl().setObstacleType(0);
            gameWorld.getBcl().setPlantformType(0);
            // set copies the components, so later body movement does not change the stored death
            // position.
            deadPos.set(actor_body.getPosition());
        }

    }

    /**
     * Unlike direct assignment, this records the previous state, which the transition cases in
     * selectAnimationByState read.
     */
    public void setState(statement stm) {
        lastState = state;
        state = stm;
    }

    public void collectStars() {
        this.starsNum += 1;
    }

    public int getStarsNum() {
        return this.starsNum;
    }

    public Body getBody() {
        return actor_body;
    }

    public Vector2 getBodyPos() {
        return actor_body.getPosition();
    }

    /**
     * Returns the fixed 60 from the constructor rather than the Actor's own width field.
     */
    @Override
    public float getWidth() {
        return width;
    }

    /**
     * A separate method from Actor.getHeight, which is not overridden and so returns the Actor's
     * own height.
     */
    public float getheight() {
        return height;
    }

    /**
     * Removes every fixture from the main body and the sensor bodies, disposes the batch, clears
     * the animation tracks, and then lets Actor.clear remove actions and listeners; draw must not
     * run afterwards, because myRender uses the disposed batch.
     */
    @Override
    public void clear() {
        System.out.println("player_clear");
        for (Fixture f : this.actor_body.getFixtureList()) {
            System.out.println("f_name:" + f.getUserData());
            actor_body.destroyFixture(f);

        }
        System.out.println("-----");
        for (Body b : boneBodyArrayList) {
            for (Fixture f : b.getFixtureList()) {
                System.out.println("f_name" + f.toString());
                b.destroyFixture(f);
            }
        }

        batch.dispose();
        // clearTracks acts on the shared MyGlobal.animationState, so any other holder also sees
        // empty tracks.
        animationState.clearTracks();
        super.clear();

    }

    /**
     * Returns the stored vector itself, so a caller that changes it also changes what
     * selectAnimationByState reads.
     */
    public Vector2 getCurrentVel() {
        return currentVel;
    }

    public void setCurrentVel(Vector2 currentVel) {
        this.currentVel = currentVel;
    }

    /**
     * Static and global: bumps the counter at index i of MyGlobal.acheventmentNum and saves
     * through DataControl.writeAchNum on every call, so i must be a valid index; this class passes
     * 4 through 12 and 14.
     */
    public static void addAchevementNum(int i) {
        MyGlobal.acheventmentNum[i]++;
        Gdx.app.log("addAchevementNum", "" + i);
        DataControl.writeAchNum();
    }

    public void revive() {

    }

    /**
     * Plays a looping animation on track 0 without touching state, so the next transitional state
     * replaces it.
     */
    public void setAnimationState(String state) {
        pose();
        animationState.setAnimation(0, state, true);
    }

}
