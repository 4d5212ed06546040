/*
 * Carries one FaceBean in a public field, stored by reference exactly as given.
 */
package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.FaceBean;

public class SelectStaticFaceEvent extends BaseEvent {

    public FaceBean mFaceBean;

    public SelectStaticFaceEvent(FaceBean faceBean) {
        mFaceBean = faceBean;
    }
}
