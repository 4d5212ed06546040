/*
 * Maps emoticon tokens written as "[face_N]", for N from 1 to 71, to drawable resource ids, so
 * text containing a token can be shown with its image. The map is a static field filled by
 * initFaceMap(), which the private constructor calls when getInstance() first creates the
 * singleton. getFaceId() reads the map and returns -1 for any token it lacks. Because the field is
 * static and starts null, either getInstance() or initFaceMap() has to run before the map is read.
 */
package com.alvolio.music.utils;

import com.alvolio.music.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情管理器    单例
 */

public class FaceManager {
    /**
     * Created lazily with no locking, and its first creation is what fills mFaceMap.
     */
    private static FaceManager instance;

    /**
     * Private, so getInstance() is the only way to build the object and trigger initFaceMap().
     */
    private FaceManager() {
        initFaceMap();
    }

    public static FaceManager getInstance() {
        if (instance == null) {
            instance = new FaceManager();
        }
        return instance;
    }

    /**
     * Public and static, so it is shared by every caller and stays null until initFaceMap() runs.
     */
    public static Map<String, Integer> mFaceMap;

    /**
     * Each call builds a new map and replaces the old one, so repeated calls reset it to the 71
     * built-in entries.
     */
    public static void initFaceMap() {
        // LinkedHashMap keeps insertion order, so iterating the map yields tokens from face_1 to
        // face_71 in sequence.
        mFaceMap = new LinkedHashMap<>();
        // Keys include the square brackets, so a lookup of "face_1" without them finds nothing.
        mFaceMap.put("[face_1]", R.drawable.face_1);
        mFaceMap.put("[face_2]", R.drawable.face_2);
        mFaceMap.put("[face_3]", R.drawable.face_3);
        mFaceMap.put("[face_4]", R.drawable.face_4);
        mFaceMap.put("[face_5]", R.drawable.face_5);
        mFaceMap.put("[face_6]", R.drawable.face_6);
        mFaceMap.put("[face_7]", R.drawable.face_7);
        mFaceMap.put("[face_8]", R.drawable.face_8);
        mFaceMap.put("[face_9]", R.drawable.face_9);
        mFaceMap.put("[face_10]", R.drawable.face_10);
        mFaceMap.put("[face_11]", R.drawable.face_11);
        mFaceMap.put("[face_12]", R.drawable.face_12);
        mFaceMap.put("[face_13]", R.drawable.face_13);
        mFaceMap.put("[face_14]", R.drawable.face_14);
        mFaceMap.put("[face_15]", R.drawable.face_15);
        mFaceMap.put("[face_16]", R.drawable.face_16);
        mFaceMap.put("[face_17]", R.drawable.face_17);
        mFaceMap.put("[face_18]", R.drawable.face_18);
        mFaceMap.put("[face_19]", R.drawable.face_19);
        mFaceMap.put("[face_20]", R.drawable.face_20);
        mFaceMap.put("[face_21]", R.drawable.face_21);
        mFaceMap.put("[face_22]", R.drawable.face_22);
        mFaceMap.put("[face_23]", R.drawable.face_23);
        mFaceMap.put("[face_24]", R.drawable.face_24);
        mFaceMap.put("[face_25]", R.drawable.face_25);
        mFaceMap.put("[face_26]", R.drawable.face_26);
        mFaceMap.put("[face_27]", R.drawable.face_27);
        mFaceMap.put("[face_28]", R.drawable.face_28);
        mFaceMap.put("[face_29]", R.drawable.face_29);
        mFaceMap.put("[face_30]", R.drawable.face_30);
        mFaceMap.put("[face_31]", R.drawable.face_31);
        mFaceMap.put("[face_32]", R.drawable.face_32);
        mFaceMap.put("[face_33]", R.drawable.face_33);
        mFaceMap.put("[face_34]", R.drawable.face_34);
        mFaceMap.put("[face_35]", R.drawable.face_35);
        mFaceMap.put("[face_36]", R.drawable.face_36);
        mFaceMap.put("[face_37]", R.drawable.face_37);
        mFaceMap.put("[face_38]", R.drawable.face_38);
        mFaceMap.put("[face_39]", R.drawable.face_39);
        mFaceMap.put("[face_40]", R.drawable.face_40);
        mFaceMap.put("[face_41]", R.drawable.face_41);
        mFaceMap.put("[face_42]", R.drawable.face_42);
        mFaceMap.put("[face_43]", R.drawable.face_43);
        mFaceMap.put("[face_44]", R.drawable.face_44);
        mFaceMap.put("[face_45]", R.drawable.face_45);
        mFaceMap.put("[face_46]", R.drawable.face_46);
        mFaceMap.put("[face_47]", R.drawable.face_47);
        mFaceMap.put("[face_48]", R.drawable.face_48);
        mFaceMap.put("[face_49]", R.drawable.face_49);
        mFaceMap.put("[face_50]", R.drawable.face_50);
        mFaceMap.put("[face_51]", R.drawable.face_51);
        mFaceMap.put("[face_52]", R.drawable.face_52);
        mFaceMap.put("[face_53]", R.drawable.face_53);
        mFaceMap.put("[face_54]", R.drawable.face_54);
        mFaceMap.put("[face_55]", R.drawable.face_55);
        mFaceMap.put("[face_56]", R.drawable.face_56);
        mFaceMap.put("[face_57]", R.drawable.face_57);
        mFaceMap.put("[face_58]", R.drawable.face_58);
        mFaceMap.put("[face_59]", R.drawable.face_59);
        mFaceMap.put("[face_60]", R.drawable.face_60);
        mFaceMap.put("[face_61]", R.drawable.face_61);
        mFaceMap.put("[face_62]", R.drawable.face_62);
        mFaceMap.put("[face_63]", R.drawable.face_63);
        mFaceMap.put("[face_64]", R.drawable.face_64);
        mFaceMap.put("[face_65]", R.drawable.face_65);
        mFaceMap.put("[face_66]", R.drawable.face_66);
        mFaceMap.put("[face_67]", R.drawable.face_67);
        mFaceMap.put("[face_68]", R.drawable.face_68);
        mFaceMap.put("[face_69]", R.drawable.face_69);
        mFaceMap.put("[face_70]", R.drawable.face_70);
        // This is the last entry. A new face needs one more put with a matching drawable, and the
        // order of the puts sets the iteration order.
        mFaceMap.put("[face_71]", R.drawable.face_71);
    }


    /**
     * Uses an exact, case-sensitive key match. "[face_3]" gives R.drawable.face_3, while
     * "[Face_3]" or "[face_72]" gives -1.
     */
    public int getFaceId(String faceStr) {
        // The containsKey check comes first so an unknown token yields -1 instead of a null that
        // would fail to unbox to int.
        return mFaceMap.containsKey(faceStr) ? mFaceMap.get(faceStr) : -1;
    }
}
