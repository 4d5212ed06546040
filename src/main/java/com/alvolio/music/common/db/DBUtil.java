/*
 * Creates and opens the app's xUtils SQLite databases, one factory method per database. Each
 * method gives a file name and a version, registers tables for its bean classes and supplies an
 * upgrade callback. On upgrade, each bean's table is rebuilt: the old table is renamed to temp_
 * plus its name, a fresh table is created from the class, the columns present in both are copied
 * across, and the temporary table is dropped. Only the IM database is kept in a static field and
 * created once; every other method calls DbUtils.create each time it runs.
 */
package com.alvolio.music.common.db;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.modules.archive.beans.GrowUpTimeBean;
import com.alvolio.music.modules.archive.beans.StudentGrowUpBean;
import com.alvolio.music.modules.archive.db.ZoneCommentDBBean;
import com.alvolio.music.modules.archive.db.ZoneDBBean;
import com.alvolio.music.modules.archive.db.ZoneMsgBean;
import com.alvolio.music.modules.archive.db.ZoneSupportDBBean;
import com.alvolio.music.modules.archive.db.ZoneUpdateTimeBean;
import com.alvolio.music.modules.eBook.bean.EBookReadingRecordBean;
import com.alvolio.music.modules.im.beans.A;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionLastUpdateBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.GifFaceBean;
import com.alvolio.music.modules.im.beans.HaveNewFriend;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.beans.OffLineBean;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.im.beans.SystemMessageBean;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.main.beans.AppreciationRedBean;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.main.beans.SplashAdBean;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.myLibrary.bean.GetDelGoldBean;
import com.alvolio.music.modules.pk.bean.CDBean;
import com.alvolio.music.modules.pk.bean.ChuangGuanTypeBean;
import com.alvolio.music.modules.pk.bean.GameBean;
import com.alvolio.music.modules.pk.bean.PKClassBean;
import com.alvolio.music.modules.pk.bean.PanioGameGradeBean;
import com.alvolio.music.modules.pk.bean.SongKingMsgBean;
import com.fenbevel.utils.MyLogUtil;

/**
 * Description:数据库创建的工具类
 */
public class DBUtil {

	/**
	 * File names passed to DbUtils.create; each init method below opens one of them.
	 */
	public static final String A_DB = "a_db";
	public static final String IM_DB = "IM_DB";
	public static final String HAVENEWFRIEND = "have_newfriend_db";//标示数据库
	public static final String NEW_FRIEND_DB = "new_friend_db";//新朋友
	public static final String PANIOGAMEGRADE_DB = "paniogamegrade_db";
	public static final String CDBEAN_DB = "cdbean_db";
	public static final String COMMON_DB = "common_db";
	public static final String AD_DB = "ad_db";
	public static final String DESKTOPRED_DB = "desktop_red_db";
    public static final String ARCHIVERS_DB = "archivers_db";
	public static final String CLASS_PK_BEAN_DB = "class_pk_bean_db";


	/**
	 * Not final, and shared as the version of the IM, CD, class PK, new-friend and A databases, so
	 * changing it changes the version passed for all five.
	 */
	public static int DB_VERSION = 1205;//数据库版本
	public static final int PANIOGAMEGRADE_DB_VERSION = 1;//数据库版本

	public static final int HAVE_NEWFRIEND_DB_VERSION = 1;//数据库版本
	public static final int COMMON_DB_VERSION = 4;//数据库版本
	public static final int AD_DB_VERSION = 1;//数据库版本
	public static final int ARCHIVERS_DB_VERSION = 1;//数据库版本

	public static final int DESKTOPRED_DB_VERSION = 5;//数据库版本


	/**
	 * 归档
	 */
	public static DbUtils initArchiversDb(final Context context) {
		// The upgrade callback ignores both version numbers, so every upgrade rebuilds both tables
		// the same way, whatever the old version was.
		DbUtils util = DbUtils.create(context, ARCHIVERS_DB, ARCHIVERS_DB_VERSION, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				updateDbByCls(db, StudentGrowUpBean.class);
				updateDbByCls(db, GrowUpTimeBean.class);
			}
		});
		try {
			// Runs after create on every call. A DbException is only printed, so the instance is
			// returned anyway.
			util.createTableIfNotExist(StudentGrowUpBean.class);
			util.createTableIfNotExist(GrowUpTimeBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return util;
	}

	/**
	 * 歌王
	 */
	public static DbUtils initPANIOGAMEGRADE_DB(Context context) {
		DbUtils util = DbUtils.create(context, PANIOGAMEGRADE_DB, PANIOGAMEGRADE_DB_VERSION, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(final DbUtils db, int oldVersion, final int newVersion) {
				// Only the listed columns that exist in both the old and the new table are
				// copied.
				updateDb(db, PanioGameGradeBean.class, "id,music_NAME,music_TOTLE_MAX_SCORE,music_MY_MAX_SCORE");
			}
		});
		try {
			util.createTableIfNotExist(PanioGameGradeBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return util;
	}

	/**
	 * 通用数据库
	 */
	public static DbUtils init_COMMON_DB(final Context context) {
		DbUtils util = DbUtils.create(context, COMMON_DB, COMMON_DB_VERSION, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(final DbUtils db, int oldVersion, final int newVersion) {
				// Each bean's table is rebuilt in turn. A DbException in one is caught inside
				// updateDbByCls, so the later beans are still processed.
				updateDbByCls(db, GetDelGoldBean.class);//天学币
				updateDbByCls(db, EBookReadingRecordBean.class);//电子书
				updateDbByCls(db, SongKingMsgBean.class);//保存歌王选择的歌谱（版本、难度)

			}
		});
		try {
			util.createTableIfNotExist(GetDelGoldBean.class);
			util.createTableIfNotExist(EBookReadingRecordBean.class);
			util.createTableIfNotExist(SongKingMsgBean.class);

		} catch (DbException e) {
			e.printStackTrace();
		}
		return util;
	}

	//单独的广告数据库
	public static DbUtils init_AD_DB(final Context context) {
		DbUtils util = DbUtils.create(context, AD_DB, AD_DB_VERSION, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(final DbUtils db, int oldVersion, final int newVersion) {
				updateDbByCls(db, SplashAdBean.class);
			}
		});
		try {
			//广告信息
			util.createTableIfNotExist(SplashAdBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return util;
	}

	//红点的数据库
	public static DbUtils initHave_DESKTOPRED_DB(Context context) {
		DbUtils util = DbUtils.create(context, DESKTOPRED_DB, DESKTOPRED_DB_VERSION, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(final DbUtils db, int oldVersion, final int newVersion) {

				updateDbByCls(db, DesktopRedBean.class);//桌面红点
				updateDbByCls(db, AppreciationRedBean.class);//欣赏页红点

			}
		});
		try {

			//桌面红点
			util.createTableIfNotExist(DesktopRedBean.class);

			//欣赏页红点
			util.createTableIfNotExist(AppreciationRedBean.class);

		} catch (DbException e) {
			e.printStackTrace();
		}
		return util;
	}

	/**
	 * The single shared IM instance, filled lazily by initIM_DB and never reset in this class.
	 */
	private static DbUtils imDb;

	/**
	 * Synchronized, so concurrent first calls create only one instance. Later calls return the
	 * cached one and ignore their context.
	 */
	public static synchronized DbUtils initIM_DB(Context mActivity) {
		if (null == imDb) {
			// configAllowTransaction(true) turns on transactions for this instance, unlike the
			// other databases here.
			imDb = DbUtils.create(mActivity, IM_DB, DB_VERSION, new DbUtils.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
					//单聊
					updateDbByCls(db, FriendsBean.class);
					updateDbByCls(db, ChatBean.class);//单聊消息
					updateDbByCls(db, MessageListBean.class);
					//群聊
					updateDbByCls(db, DiscussionBean.class);
					updateDbByCls(db, DiscussionMemberBean.class);
					updateDbByCls(db, DiscussionLastUpdateBean.class);
					//登录个人信息
					updateDbByCls(db, LoginInfo.class);
					//离线消息
					updateDbByCls(db, OffLineBean.class);

					updateDbByCls(db, PackageBean.class);
					//gif表情
					updateDbByCls(db, GifFaceBean.class);
					//保存我的最爱
					updateDbByCls(db, CollectExpressionBean.IdsBean.class);
					updateDbByCls(db, SystemMessageBean.class);
					updateDbByCls(db, GameBean.class);
					updateDbByCls(db, ChuangGuanTypeBean.class);

					//任务通知表
					updateDbByCls(db, ZoneDBBean.class);
					//任务评论表
					updateDbByCls(db, ZoneCommentDBBean.class);
					updateDbByCls(db, ZoneSupportDBBean.class);
                    updateDbByCls(db, ZoneMsgBean.class);
                    //任务大厅更新时间戳数据库bean类
                    updateDbByCls(db, ZoneUpdateTimeBean.class);
				}
			}).configAllowTransaction(true);

			// Table creation runs on a separate thread started here, so imDb is returned without
			// waiting for that creation to finish.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						imDb.createTableIfNotExist(ChatBean.class);//存储收到消息表
						imDb.createTableIfNotExist(FriendsBean.class);
						imDb.createTableIfNotExist(MessageListBean.class);//消息列表
						//群聊
						imDb.createTableIfNotExist(DiscussionBean.class);
						imDb.createTableIfNotExist(DiscussionMemberBean.class);
						imDb.createTableIfNotExist(DiscussionLastUpdateBean.class);
						//登录个人信息
						imDb.createTableIfNotExist(LoginInfo.class);
						//离线消息
						imDb.createTableIfNotExist(OffLineBean.class);
						//礼物
						imDb.createTableIfNotExist(PackageBean.class);
						//gif贴图
						imDb.createTableIfNotExist(GifFaceBean.class);
						//保存我的最爱
						imDb.createTableIfNotExist(CollectExpressionBean.IdsBean.class);
						//系统消息
						imDb.createTableIfNotExist(SystemMessageBean.class);
						//歌王实体类
						imDb.createTableIfNotExist(GameBean.class);
						imDb.createTableIfNotExist(ChuangGuanTypeBean.class);
                        //限时任务消息表
						imDb.createTableIfNotExist(ZoneDBBean.class);
						//限时任务评论表
						imDb.createTableIfNotExist(ZoneCommentDBBean.class);
						//任务点赞表
						imDb.createTableIfNotExist(ZoneSupportDBBean.class);
                        //舞令的消息记录表
                        imDb.createTableIfNotExist(ZoneMsgBean.class);
                        //任务大厅更新时间戳记录表
                        imDb.createTableIfNotExist(ZoneUpdateTimeBean.class);
					} catch (Exception e) {
						// The first exception stops the remaining creations in this block and is
						// only printed.
						e.printStackTrace();
					}
				}
			}).start();
		}
		return imDb;
	}

	//点击消息时实现红点显示效果的数据库
	public static DbUtils initHave_Newfriend_Db(Context mActivity) {
		DbUtils util = DbUtils.create(mActivity, HAVENEWFRIEND, HAVE_NEWFRIEND_DB_VERSION, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(final DbUtils db, int oldVersion, final int newVersion) {
				// Only id and hasNewFriend can be carried over; any other column of the older
				// table goes away with the temporary table.
				updateDb(db, HaveNewFriend.class, "id,hasNewFriend");

			}
		});
		try {
			//新朋友
			util.createTableIfNotExist(HaveNewFriend.class);

		} catch (DbException e) {
			e.printStackTrace();
		}
		return util;
	}

	//类PK的CD数据缓存
	public static DbUtils initCD_DB(Context mActivity) {
		DbUtils util = DbUtils.create(mActivity, CDBEAN_DB, DB_VERSION, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(final DbUtils db, int oldVersion, final int newVersion) {
				// CDBean keeps id, timeLog and canPK across upgrades; any other columns in the new
				// table take their default values in the copied rows.
				updateDb(db, CDBean.class, "id,timeLog,canPK");
			}
		});
		try {
			//cd的表格
			util.createTableIfNotExist(CDBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return util;
	}

	/**
	 * 创建班级PK数据库
	 */
	public static DbUtils initClass_PK_DB(Context mActivity)
	{
		DbUtils dbUtils = DbUtils.create(mActivity, CLASS_PK_BEAN_DB, DB_VERSION, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				// Listed columns that older databases lack are skipped when the copy selects
				// from the old table.
				updateDb(db, PKClassBean.class, "id,school_id,student_no,name,home_mobile,create_time,state,room_id,ranking,isCheck");
			}
		});

		try {
			dbUtils.createTableIfNotExist(PKClassBean.class);
		}catch (DbException e){
			e.printStackTrace();
		}

		return dbUtils;
	}


	public static DbUtils initNew_Friend_DB(Context mActivity) {
		// util stays null if DbUtils.create throws, because the catch covers creation as well, so
		// callers can receive null.
		DbUtils util = null;
		try {
			util = DbUtils.create(mActivity, NEW_FRIEND_DB, DB_VERSION, new DbUtils.DbUpgradeListener() {
				@Override
				public void onUpgrade(final DbUtils db, int oldVersion, final int newVersion) {
					// The column list is split across two string literals, and the second one
					// begins with the comma before room_id, so the joined list stays well formed.
					updateDb(db, NewFriendBean.class, "id,u_id,from_id,mobile,name,password,sex,school_id,admin_id,student_id,student_no,grade,semester,client,head_img,state,vip_id" +
							",room_id,reason,create_time,status");
				}
			});
			util.createTableIfNotExist(NewFriendBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return util;
	}

	/**
	 * Takes the main activity as its context; its upgrade can keep only id and name.
	 */
	public static DbUtils initA_DB(RevisionMainActivity mActivity) {
		DbUtils util = DbUtils.create(mActivity, A_DB, DB_VERSION, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				updateDb(db, A.class, "id,name");
			}
		});
		try {
			util.createTableIfNotExist(A.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return util;
	}

	/**
	 * 升级时，数据表改名
	 */
	private static void updateDb(DbUtils db, Class cls, String columns) {
		// The isChanged flag is passed as false by both overloads, and neither four- or
		// three-argument version reads it.
		updateDb(db, cls, columns, false);
	}

	/**
	 * 升级时，数据表改名
	 */
	private static void updateDbByCls(DbUtils db, Class cls) {
		updateDbByCls(db, cls, false);
	}

	/**
	 * 升级时，对数据库改名，将新增字段付上默认值
	 */
	private static void updateDb(DbUtils db, Class cls, String columns, boolean isChanged) {
		try {
			String tName = TableUtils.getTableName(cls);
			// Renaming first frees the original name, so createTableIfNotExist then builds a new
			// table from the class's current fields instead of finding the old one. Example: the
			// rows of t move to temp_t and a new, empty t is created.
			String sql1 = "ALTER TABLE " + tName + " RENAME TO temp_" + tName;
			db.execNonQuery(sql1);
			db.createTableIfNotExist(cls);

			// Example: columns "id,name,age" with an old table (id, name) and a new table (id,
			// name, age) give "id,name", and age takes its default in the copied rows.
			String cols = commonColumns(db, tName, columns);
			// With no shared column the copy is skipped, since an empty column list would make
			// invalid SQL; the old rows are then dropped along with the temporary table.
			if (cols.length() > 0) {
				String sql2 = "INSERT INTO  " + tName + " (" + cols + ") SELECT " + cols + " FROM temp_" + tName;
				db.execNonQuery(sql2);
			}

			// A DbException at any earlier step jumps to the catch, so this drop does not run and
			// the temp_ table remains.
			String sql3 = "DROP TABLE IF EXISTS temp_" + tName;
			db.execNonQuery(sql3);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps only the listed columns present in both temp_ tName and tName.
	 */
	private static String commonColumns(DbUtils db, String tName, String columns) throws DbException {
		// LIMIT 0 returns no rows but still carries the column names, so these cursors are used
		// only for that metadata. getColumnIndex gives -1 for a name the table lacks.
		Cursor oldC = db.execQuery("SELECT * FROM temp_" + tName + " LIMIT 0");
		Cursor newC = db.execQuery("SELECT * FROM " + tName + " LIMIT 0");
		try {
			StringBuilder sb = new StringBuilder();
			// Names are trimmed and empty entries skipped, so "id, name,,x" yields id and name,
			// plus x only if both tables have it.
			for (String s : columns.split(",")) {
				String n = s.trim();
				if (n.length() > 0 && oldC.getColumnIndex(n) >= 0 && newC.getColumnIndex(n) >= 0) {
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append(n);
				}
			}
			return sb.toString();
		} finally {
			// Both cursors are closed in finally, even when a lookup throws.
			oldC.close();
			newC.close();
		}
	}

	/**
	 * 数据表改名,自动获取列名
	 */
	private static void updateDbByCls(DbUtils db, Class cls, boolean isChanged) {
		try {
			// Reads the column names of the current table before it is renamed, so every old
			// column becomes a candidate for the copy without a hand-written list.
			Cursor c = db.execQuery("select * from " + TableUtils.getTableName(cls));
			String[] ss = c.getColumnNames();
			StringBuilder columns = new StringBuilder();
			for (String s : ss
					) {
				columns.append(s).append(",");
			}
			// Removes the trailing comma from the joined names: id and name give "id,name," and
			// then "id,name".
			columns.deleteCharAt(columns.lastIndexOf(","));
			MyLogUtil.e("DBUtil", "updateDbByCls: \n" + columns);
			String tName = TableUtils.getTableName(cls);
			String sql1 = "ALTER TABLE " + tName + " RENAME TO temp_" + tName;
			db.execNonQuery(sql1);
			// Creates the table from the class's current fields; the copy below takes only old
			// columns that are still fields.
			db.createTableIfNotExist(cls);

			// Example: old columns (id, name, flag) against a new table (id, name, age) give
			// "id,name".
			String cols = commonColumns(db, tName, columns.toString());
			if (cols.length() > 0) {
				String sql2 = "INSERT INTO  " + tName + " (" + cols + ") SELECT " + cols + " FROM temp_" + tName;
				db.execNonQuery(sql2);
			}


			String sql3 = "DROP TABLE IF EXISTS temp_" + tName;
			db.execNonQuery(sql3);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
