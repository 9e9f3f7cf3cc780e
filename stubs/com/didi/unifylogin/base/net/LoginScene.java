// Stand-in for the unify-login SDK's request scenes (com.didi.unifylogin.base.net.LoginScene); the
// number goes to the server with every request.
package com.didi.unifylogin.base.net;

public enum LoginScene {
    SCENE_UNDEFINED(-1),
    SCENE_LOGIN(1),
    SCENE_CODE_LOGIN(2),
    SCENE_PWD_LOGIN(3),
    SCENE_FORGETPWD(4),
    SCENE_FACE_LOGIN(5),
    SCENE_LOGINOUT(6),
    SCENE_OLD_PHONE_NO_USE(7),
    SCENE_CERTIFICATION_LOGIN(8),
    SCENE_THIRD_ONE_BIND_LOGIN(9);

    private final int sceneNum;

    LoginScene(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }
}
