/*
 * Loads one level's map blocks from a text file into shared static collections. Each line has five
 * space-separated fields: a leading token, an ID, x, y and a layer. ID 0 sets the player start
 * position. Any other ID becomes a MapBlockInfo entry, and that ID is also added to the global
 * block set. On mobile the file is read from the bundled maps/ assets; on desktop it is read from
 * the fixed editor directory. The static list is aliased to MyGlobal's list, so readers of either
 * one see the same entries after a load.
 */
package com.zenvonia.skatingman.maps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.zenvonia.skatingman.common.MyGlobal;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class Level {

    private static File file;
    public static ArrayList<MapBlockInfo> mapBlockInfoArrayList = new ArrayList<MapBlockInfo>();
    public static ArrayList<BgBlock> bgArrayList = new ArrayList<BgBlock>();
    public static String filePath = "D:\\mapEditor";
    public static String fileName = "fast_save_new.txt";
    public static String fileNameLevel1 = "level1.txt";
    public static String fileNameLevel2 = "level2.txt";
    public static String fileNameLevel3 = "level3.txt";
    public static Vector2 initPlayerPos = new Vector2();
    public static int destination = 0;
    private static Random rand = new Random();

    public Level(int level) {
        loadMapBlock(level);
    }




    public static void loadMapBlock(int level) {

        try {
            // The level is zero-based: level 0 reads level1.txt and level 2 reads level3.txt. The
            // static fileName is overwritten on every call.
            fileName = "level" + (level +1) +".txt";



            // After this assignment, the clear and add calls below change the list that MyGlobal
            // holds, not a separate copy.
            mapBlockInfoArrayList = MyGlobal.mapBlockInfoArrayList;
            // Both collections are emptied first so that loading again replaces the previous level
            // instead of appending to it.
            mapBlockInfoArrayList.clear();
            MyGlobal.mapBlockSet.clear();
            String encoding = "UTF-8";

            if(!MyGlobal.isOnDesktop) {

                String text = Gdx.files.internal("maps/"+fileName).readString();
                // Wraps the asset text in a reader so it can be consumed line by line, the same
                // way as the desktop branch.
                InputStreamReader read = new InputStreamReader(new ByteArrayInputStream(text.getBytes()), encoding);

                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = null;
                System.out.println(text);
                String abc[];
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    String str = lineTxt.trim();
                    // Splits on each single whitespace character, so two separators in a row
                    // produce an empty token and shift the fields after it.
                    abc = str.split("[\\p{Space}]");

                    String s = abc[0];
                    String IDString = abc[1];
                    String poxString = abc[2];
                    String poyString = abc[3];
                    String layerString = abc[4];

                    // For the line "b 5 12.5 3 1", this gives ID 5 at (12.5, 3.0) on layer 1. A
                    // line with fewer than five tokens throws, which jumps to the catch and ends
                    // the load.
                    float x = Float.parseFloat(poxString);
                    float y = Float.parseFloat(poyString);
                    int ID = Integer.parseInt(IDString);
                    int layer = Integer.parseInt(layerString);
                    if (ID != 0) {
                        mapBlockInfoArrayList.add(new MapBlockInfo(new Vector2(x, y), ID, 0, layer));
                        MyGlobal.mapBlockSet.add(ID);
                    } else {
                        // If several lines use ID 0, the last one wins.
                        initPlayerPos.set(x,y);
                    }
                }


            } else {

                file = new File(filePath + "\\" + fileName);
                System.out.println("" + MyGlobal.sceneLevel + " " + filePath + "\\" + fileName);
                // If the file is missing, nothing is loaded and both collections stay empty
                // because they were cleared above.
                if (file.isFile() && file.exists()) { // 判断文件是否存在
                    InputStreamReader read = new InputStreamReader(
                            new FileInputStream(file), encoding);// 考虑到编码格式
                    BufferedReader bufferedReader = new BufferedReader(read);
                    String abc[] = null;
                    String lineTxt = null;

                    while ((lineTxt = bufferedReader.readLine()) != null) {
                        System.out.println("" + lineTxt);
                        String str = lineTxt.trim();
                        // Unlike the asset branch, this splits on a single space only, so
                        // tab-separated files do not parse here.
                        abc = str.split(" ");

                        String s = abc[0];
                        String IDString = abc[1];
                        String poxString = abc[2];
                        String poyString = abc[3];
                        String layerString = abc[4];

                        float x = Float.parseFloat(poxString);
                        float y = Float.parseFloat(poyString);
                        int ID = Integer.parseInt(IDString);
                        int layer = Integer.parseInt(layerString);
                        if (ID != 0) {
                            mapBlockInfoArrayList.add(new MapBlockInfo(new Vector2(x, y), ID, 0, layer));
                            MyGlobal.mapBlockSet.add(ID);
                            System.out.println("" + ID + " " + x + "," + y);
                        } else {
                            initPlayerPos.set(x,y);
                            System.out.println("" + x + "," + y);
                        }
                    }
                    read.close();
                } else {
                    System.out.println("");
                }
            }

        }catch (Exception e) {
            System.out.println("");
            e.printStackTrace();
        }
    }


}
