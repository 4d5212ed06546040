/*
 * Keeps the application-wide state for the signed-in user: the login record, the game record with
 * gold and power, and the gold/power rule set, each cached in a static field. Login rows and game
 * rows live in the SQLite database opened in onCreate, and the rule set is read from a SnappyDB
 * store. The getters load these values lazily and keep them once found. The gold and power
 * mutators write the changed game record straight back to the database and then post a bus event
 * so listeners can refresh. The database handle is only set in onCreate, so every database method
 * assumes onCreate has already run.
 */
package com.alvolio.music;

import android.database.sqlite.SQLiteException;
import android.os.Build;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseRequestHeader;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChangeGoldEvent;
import com.alvolio.music.event.ChangePawerEvent;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.modules.pk.bean.GameBean;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.util.List;

public class AppContext extends BaseApplication {
    private static AppContext instance;
    /**
     * Shared cache of the active user; getLoginInfoFromDb fills it and loginSuccess and
     * saveLoginInfo2Db replace it.
     */
    private static volatile LoginInfo loginInfo;//代表当前用户
    public static volatile GameBean gameBean;//代表当前用户游戏信息
    public static volatile GoldPowerConfBean goldPowerConfBean;//代表当前用户游戏配置
    /**
     * Handle used by every login and game read or write here; it stays null until onCreate runs.
     */
    private DbUtils imDb;

    public boolean isFirst = false;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published before the database is opened, so the static helpers can reach
        // this object as soon as onCreate starts.
        instance = this;
        imDb = DBUtil.initIM_DB(this);
        initDirs();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MyLogUtil.e("AppContext", "onTerminate: " +
                "\nAppContext销毁");
    }

    /**
     * Only missing directories are created; mkdirs also builds any missing parent folders.
     */
    private void initDirs() {
        File file = new File(G.APP_RECORD);
        if (!file.exists()) file.mkdirs();
        file = new File(G.APP_MUSIC);
        if (!file.exists()) file.mkdirs();
        file = new File(G.APP_VIDEO);
        if (!file.exists()) file.mkdirs();
    }

    /**
     * Compares against the running API level; for example, on API 28 a VersionCode of 21 gives
     * true and 30 gives false.
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    /**
     * Login states used in this class: 1 is the active user, 2 is the user who logged out, and 0
     * is any other stored user.
     */
    public void logout() {
        isLogOut = true;
        if (loginInfo != null) {
            loginInfo.login_state = 2;
            try {
                String updhs = "update " + TableUtils.getTableName(LoginInfo.class) + " set login_state = (case " +
                        " when uid = ? then 2 " +
                        " when uid <> ? then 0 " +
                        " end)";
                // One statement marks this uid as 2 and every other row as 0, so at most one row
                // keeps state 2. The in-memory loginInfo is kept, and getLoginInfoFromDb falls
                // back to state 2 when no row has state 1.
                imDb.execNonQuery(new SqlInfo(updhs, loginInfo.uid, loginInfo.uid));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    //这里处理用户金币
    public void updateGameGold(int gold_num) {
        if (gameBean != null) {
            gameBean.setUser_gold(gold_num);
            saveGameDb();
            BusProvider.getBusInstance().post(new ChangeGoldEvent());
        }
    }

    /**
     * Same as updateGameGold but posts no ChangeGoldEvent, so listeners are not told of the
     * change.
     */
    public void actionUpdateGameGold(int gold_num) {
        if (gameBean != null) {
            gameBean.setUser_gold(gold_num);
            saveGameDb();
        }
    }

    public void addGameGold(int add_gold_num) {
        if (gameBean != null) {
            // Adds to the cached value and saves the whole record; when gameBean is still null the
            // call does nothing and nothing is stored.
            gameBean.user_gold = gameBean.user_gold + add_gold_num;
            saveGameDb();
            BusProvider.getBusInstance().post(new ChangeGoldEvent());
        }

    }

    public void removeGameGold(int remove_gold_num) {
        if (gameBean != null) {
            gameBean.user_gold = gameBean.user_gold - remove_gold_num;
            saveGameDb();
            BusProvider.getBusInstance().post(new ChangeGoldEvent());
        }
    }

    //这里处理用户体力
    public void updateUserPawer(int user_pawer) {
        if (gameBean != null) {
            gameBean.setUser_power(user_pawer);
            saveGameDb();
            BusProvider.getBusInstance().post(new ChangePawerEvent());
        }
    }

    public void addUserPawer(int add_pawer_num) {
        if (gameBean != null) {
            gameBean.user_power = gameBean.user_power + add_pawer_num;
            saveGameDb();
            BusProvider.getBusInstance().post(new ChangePawerEvent());
        }
    }

    public void removeUserPawer(int remove_pawer_num) {
        if (gameBean != null) {
            // Power is clamped at zero; for example, 3 minus 5 gives -2, which is stored as 0.
            gameBean.user_power = gameBean.user_power - remove_pawer_num;
            if (gameBean.user_power < 0) {
                gameBean.user_power = 0;
            }
            saveGameDb();
            BusProvider.getBusInstance().post(new ChangePawerEvent());
        }
    }

    /**
     * Failures are only printed, so the in-memory value can differ from the stored row after an
     * error.
     */
    private void saveGameDb() {
        try {
            imDb.saveOrUpdate(gameBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads by the current uid when nothing is cached. If no row matches, the result is null and
     * the next call queries the database again.
     */
    public GameBean getGameBean() {
        if (gameBean == null) {
            try {
                int id = getUid();
                gameBean = imDb.findById(GameBean.class, "" + id);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return gameBean;
    }

    /**
     * 获取金币规则
     *
     * @return
     */
    public GoldPowerConfBean getGoldPowerConfBean() {
        // The cache is only filled when a value is read, so a failed or empty read is retried on
        // the next call.
        if (goldPowerConfBean == null) {
            DB snappydb = null;
            try {
                // 打开名为gameConf的DB，不存在则自动创建
                snappydb = DBFactory.open(this, "gameConf");
                goldPowerConfBean = snappydb.getObject("game", GoldPowerConfBean.class);
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
            // The store is closed whether or not the read succeeded, as long as it was opened.
            if (snappydb != null) {
                try {
                    snappydb.close();
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }
        }
        return goldPowerConfBean;
    }


    /**
     * The caller's object is changed to state 1 and cached before any database work, so memory
     * shows the new user even if saving fails.
     */
    public void loginSuccess(LoginInfo loginInfo) {
        loginInfo.login_state = 1;
        AppContext.loginInfo = loginInfo;
        LoginInfo hasLoginUser = null;
        try {
            // The row already marked active is looked up before the new one is saved, so the save
            // cannot hide the earlier active user.
            List<LoginInfo> loginInfoList = imDb.findAll(Selector.from(LoginInfo.class)
                    .where("login_state", "=", "1"));
            if (loginInfoList.size() > 0) {
                hasLoginUser = loginInfoList.get(0);
            }


            imDb.getDatabase().beginTransaction(); // 开始事务
            imDb.saveOrUpdate(loginInfo);
            if (hasLoginUser != null
                    && !String.valueOf(hasLoginUser.uid).equals(String.valueOf(loginInfo.uid))) {
                hasLoginUser.login_state = 0;
                imDb.saveOrUpdate(hasLoginUser);
            }
            // Only reached when no DbException occurred. Without it, endTransaction rolls back
            // both saves.
            imDb.getDatabase().setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

        } catch (DbException e) {
            e.printStackTrace();
            MyLogUtil.d("SQLiteException", e.getMessage());
        } finally {
            try {
                imDb.getDatabase().endTransaction(); // 处理完成
            } catch (SQLiteException e) {
                MyLogUtil.d("SQLiteException", e.getMessage());
            }
        }
    }

    /**
     * Builds the request auth from the stored account and the MD5 of the stored password, then
     * saves this user as active. Unlike loginSuccess, it does not change the state of other stored
     * users.
     */
    public void saveLoginInfo2Db(LoginInfo loginInfo) {
        BaseRequestHeader.createAuth(
                (String) SharedPreferencesUtils.getParam(this, "account", ""),
                MD5.getMD5Code((String) SharedPreferencesUtils.getParam(this, "password", "")));

        try {
            loginInfo.login_state = 1;
            imDb.saveOrUpdate(loginInfo);
            AppContext.loginInfo = loginInfo;
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Prefers a state 1 row and otherwise uses a state 2 row; if several rows match, the first one
     * returned is used.
     */
    public LoginInfo getLoginInfoFromDb() {
        if (loginInfo == null) {
            try {
                List<LoginInfo> loginInfoList = imDb.findAll(Selector.from(LoginInfo.class)
                        .where("login_state", "=", "1"));

                if (loginInfoList != null && loginInfoList.size() > 0) {
                    loginInfo = loginInfoList.get(0);
                } else {
                    //没有登录状态为1的用户时，取状态为2的用户
                    List<LoginInfo> loginInfoList1 = imDb.findAll(Selector.from(LoginInfo.class)
                            .where("login_state", "=", "2"));
                    if (loginInfoList1 != null && loginInfoList1.size() > 0) {
                        loginInfo = loginInfoList1.get(0);
                    }

                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return loginInfo;
    }

    /**
     * 用于查询存储登录过的用户集合
     *
     * @return
     */
    public List<LoginInfo> getAllUserInfoFromDb() {
        List<LoginInfo> loginInfoList = null;
        try {
            loginInfoList = imDb.findAll(Selector.from(LoginInfo.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return loginInfoList;
    }

    /**
     * The parse only runs after getLoginInfoFromDb, so the cache is filled from the database first
     * if it was empty.
     */
    public static int getUid() {
        int userId = StringUtils.parseInt(instance.getLoginInfoFromDb() == null ?
                null : instance.loginInfo.uid);

        return userId;
    }

    public static boolean isBounded() {
        if (instance.loginInfo == null) {
            instance.getLoginInfoFromDb();
        }

        boolean isBounded;
        // A user counts as bound only when a login record exists and none of the three fields is
        // the string "0". A null field does not match "0", so it counts as bound.
        if (instance.loginInfo == null || "0".equals(instance.loginInfo.school_id) ||
                "0".equals(instance.loginInfo.room_id) ||
                "0".equals(instance.loginInfo.student_no)) {
            isBounded = false;
        } else {
            isBounded = true;
        }
        return isBounded;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the VM to collect garbage when the system reports that memory is low.
        System.gc();
    }

    /**
     * Writes the given record as it is, without touching the login state or the in-memory cache.
     */
    public void updateLoginInfo(LoginInfo loginInfo) {
        try {
            imDb.saveOrUpdate(loginInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
