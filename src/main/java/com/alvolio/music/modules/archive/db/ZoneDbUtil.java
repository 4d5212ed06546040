/*
 * Keeps a local SQLite cache of feed posts, their likes and their comments in step with server
 * responses and with actions taken in the app, and reads pages of posts back out. saveZoneToDb
 * writes a fetched page of posts and then applies the incremental changes carried in the same
 * response. getZoneFromDb pages backwards through the cache by create_time. The smaller methods
 * mirror a single like, comment or deletion. Post rows belong to one viewer and one feed type
 * through login_user_id and user_type, while like and comment rows carry only their own id and
 * zone_id, so every cached copy of a post shares them. Every method catches DbException, prints it
 * and returns normally, so callers never see a failure.
 */
package com.alvolio.music.modules.archive.db;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.modules.archive.beans.CommentsBean;
import com.alvolio.music.modules.archive.beans.ZoneBean;
import com.alvolio.music.modules.archive.beans.ZoneSupportBean;
import com.alvolio.music.modules.archive.vo.NewStudentArchivesResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no state; each call gets the DbUtils handle it should write to or
 * read from.
 */
public class ZoneDbUtil {

    /**
     * 更新数据库成长圈
     */
    public static void saveZoneToDb(List<ZoneBean> zoneList, DbUtils imDb, int type, int m_student_id, NewStudentArchivesResponse response) {

        // Post rows are collected here and saved in one call after the loop, while each post's
        // likes and comments are saved inside the loop, one call per post.
        List<ZoneDBBean> zoneDBBeenList = new ArrayList<>();

        try {

            for (ZoneBean zoneBean : zoneList) {
                ZoneDBBean zoneDBBean = new ZoneDBBean();

                // The key joins viewer, post and feed type, so the same post fetched for two
                // viewers or two feed types becomes two rows; for example, viewer 7 seeing post 42
                // in feed type 1 gives "7_42_1". Fetching that post again overwrites the row
                // instead of adding a second one.
                zoneDBBean.id = m_student_id + "_" + zoneBean.getId() + "_" + type;
                zoneDBBean.zone_id = zoneBean.getId();
                zoneDBBean.user_id = zoneBean.getM_student_id();
                zoneDBBean.user_name = zoneBean.getUser_name();
                // login_user_id and user_type are the columns that getZoneFromDb and delFriendZone
                // filter on; user_type holds the feed type passed in, while type holds the post's
                // own type field.
                zoneDBBean.login_user_id = m_student_id + "";
                zoneDBBean.type = zoneBean.getType();
                zoneDBBean.sub_type = zoneBean.getSub_type();
                zoneDBBean.content = zoneBean.getContents();
                zoneDBBean.img = zoneBean.getImg();
                zoneDBBean.setVideo(zoneBean.getVideo());
                // Stored as a long so getZoneFromDb can compare and sort it numerically.
                zoneDBBean.create_time = StringUtils.parseLong(zoneBean.getCreate_time());
                zoneDBBean.limit_type = zoneBean.getLimit_type();
                zoneDBBean.user_type = type + "";
                // Taken from the server here, and later adjusted by the new_support loop below,
                // addSupportBean and delSupportBean.
                zoneDBBean.is_support = zoneBean.getIs_support();
                zoneDBBean.setSource(zoneBean.getSource());
                zoneDBBean.setActivity_id(zoneBean.getActivity_id());
                zoneDBBean.setAdmin_id(zoneBean.getAdmin_id());
                zoneDBBean.setSchool_name(zoneBean.getSchool_name());
                zoneDBBean.setHead_img(zoneBean.getHead_img());
                zoneDBBean.setSex(zoneBean.getSex());
                zoneDBBean.setTag_name(zoneBean.getTag_name());
                zoneDBBean.setFinish(zoneBean.isFinish());
                zoneDBBeenList.add(zoneDBBean);

                List<ZoneSupportDBBean> zoneSupportDbList = new ArrayList<>();

                // Likes are upserted by their own id and have no viewer column, so one like row
                // serves every cached copy of the post.
                if (zoneBean.getSupport() != null && zoneBean.getSupport().size() > 0) {
                    for (ZoneSupportBean zoneSupportBean : zoneBean.getSupport()) {
                        ZoneSupportDBBean zoneSupportDBBean = new ZoneSupportDBBean();
                        zoneSupportDBBean.setId(zoneSupportBean.getId());
                        // support_id is a numeric copy of the same id.
                        zoneSupportDBBean.setSupport_id(StringUtils.parseInt(zoneSupportBean.getId()));
                        zoneSupportDBBean.setCreate_time(StringUtils.parseLong(zoneSupportBean.getCreate_time()));
                        zoneSupportDBBean.setM_student_id(zoneSupportBean.getM_student_id());
                        zoneSupportDBBean.setZone_id(zoneSupportBean.getEvaluation_id());
                        zoneSupportDBBean.setUser_name(zoneSupportBean.getUser_name());
                        zoneSupportDbList.add(zoneSupportDBBean);
                    }
                }
                imDb.saveOrUpdateAll(zoneSupportDbList);
                List<ZoneCommentDBBean> zoneCommentDbList = new ArrayList<>();
                if (zoneBean.getComment() != null && zoneBean.getComment().size() > 0) {
                    for (CommentsBean commentsBean : zoneBean.getComment()) {
                        ZoneCommentDBBean zoneCommentDBBean = new ZoneCommentDBBean();
                        zoneCommentDBBean.setId(commentsBean.getId());
                        zoneCommentDBBean.setComment_id(StringUtils.parseInt(commentsBean.getId()));
                        zoneCommentDBBean.setZone_id(commentsBean.getEvaluation_id());
                        zoneCommentDBBean.setComment_user_id(commentsBean.getM_student_id());
                        zoneCommentDBBean.setComment_user_name(commentsBean.getUser_name());
                        zoneCommentDBBean.setContent(commentsBean.getContext());
                        zoneCommentDBBean.setType(commentsBean.getType());
                        zoneCommentDBBean.setReplay_user_id(commentsBean.getTo_m_student_id());
                        zoneCommentDBBean.setReplay_user_name(commentsBean.getTo_user_name());
                        zoneCommentDbList.add(zoneCommentDBBean);
                    }
                }
                imDb.saveOrUpdateAll(zoneCommentDbList);
            }

            // A post seen again gets the server's is_support value here, and the new_support
            // changes below can still overwrite it.
            imDb.saveOrUpdateAll(zoneDBBeenList);

            List<ZoneSupportDBBean> zoneSupportDbList = new ArrayList<>();
            List<ZoneSupportDBBean> zoneDelSupportDbList = new ArrayList<>();

            // new_support carries like changes. State "1" is a new like and is upserted, and state
            // "2" is a withdrawn like and is deleted by id. Any other state is neither saved nor
            // deleted, and it also leaves is_support unchanged in the check below.
            if (response.getData().getNew_support() != null && response.getData().getNew_support().size() > 0) {
                for (ZoneSupportBean zoneSupportBean : response.getData().getNew_support()) {
                    ZoneSupportDBBean zoneSupportDBBean = new ZoneSupportDBBean();
                    zoneSupportDBBean.setId(zoneSupportBean.getId());
                    zoneSupportDBBean.setSupport_id(StringUtils.parseInt(zoneSupportBean.getId()));
                    zoneSupportDBBean.setCreate_time(StringUtils.parseLong(zoneSupportBean.getCreate_time()));
                    zoneSupportDBBean.setM_student_id(zoneSupportBean.getM_student_id());
                    zoneSupportDBBean.setZone_id(zoneSupportBean.getEvaluation_id());
                    zoneSupportDBBean.setUser_name(zoneSupportBean.getUser_name());
                    if (zoneSupportBean.getState().equals("1")) {
                        zoneSupportDbList.add(zoneSupportDBBean);
                    } else if (zoneSupportBean.getState().equals("2")) {
                        zoneDelSupportDbList.add(zoneSupportDBBean);
                    }
                    // Only the viewer's own likes change is_support. The lookup matches
                    // login_user_id, so it finds every copy of the post cached for this viewer.
                    if (zoneSupportBean.getM_student_id().equals(m_student_id + "")) {
                        List<ZoneDBBean> zoneDBBeans = imDb.findAll(Selector.from(ZoneDBBean.class).where("zone_id", "=", zoneSupportBean.getEvaluation_id()).and("login_user_id", "=", m_student_id + ""));
                        if (zoneSupportBean.getState().equals("1")) {
                            if (zoneDBBeans != null) {
                                for (ZoneDBBean zoneDBBean : zoneDBBeans) {
                                    // Setting a fixed 1 or 0 instead of toggling means applying
                                    // the same change twice gives the same result.
                                    zoneDBBean.is_support = 1;
                                }
                                imDb.saveOrUpdateAll(zoneDBBeans);
                            }
                        } else if (zoneSupportBean.getState().equals("2")) {
                            if (zoneDBBeans != null) {
                                for (ZoneDBBean zoneDBBean : zoneDBBeans) {
                                    zoneDBBean.is_support = 0;
                                }
                                imDb.saveOrUpdateAll(zoneDBBeans);
                            }
                        }
                    }
                }
            }

            // Deletions run before upserts, so an id that appears in both lists ends up stored.
            imDb.deleteAll(zoneDelSupportDbList);
            imDb.saveOrUpdateAll(zoneSupportDbList);



                // New comments follow the same state rule as likes: "1" upserts by id, "2" deletes
                // by id, and any other state is dropped.
                List<ZoneCommentDBBean> zoneCommentDbList = new ArrayList<>();
                List<ZoneCommentDBBean> zoneDelCommentDbList = new ArrayList<>();
                if (response.getData().getNew_comment() != null && response.getData().getNew_comment().size() > 0) {
                    for (CommentsBean commentsBean : response.getData().getNew_comment()) {
                        ZoneCommentDBBean zoneCommentDBBean = new ZoneCommentDBBean();
                        zoneCommentDBBean.setId(commentsBean.getId());
                        // comment_id is the numeric form of the id; getZoneFromDb sorts comments
                        // by it.
                        zoneCommentDBBean.setComment_id(StringUtils.parseInt(commentsBean.getId()));
                        zoneCommentDBBean.setZone_id(commentsBean.getEvaluation_id());
                        zoneCommentDBBean.setComment_user_id(commentsBean.getM_student_id());
                        zoneCommentDBBean.setComment_user_name(commentsBean.getUser_name());
                        zoneCommentDBBean.setContent(commentsBean.getContext());
                        zoneCommentDBBean.setType(commentsBean.getType());
                        zoneCommentDBBean.setReplay_user_id(commentsBean.getTo_m_student_id());
                        zoneCommentDBBean.setReplay_user_name(commentsBean.getTo_user_name());
                        if (commentsBean.getState().equals("1")) {
                            zoneCommentDbList.add(zoneCommentDBBean);
                        } else if (commentsBean.getState().equals("2")) {
                            zoneDelCommentDbList.add(zoneCommentDBBean);
                        }
                    }

                }
                imDb.deleteAll(zoneDelCommentDbList);
                imDb.saveOrUpdateAll(zoneCommentDbList);

                //新删掉的zone
                if (response.getData().getNew_delete() != null && response.getData().getNew_delete().size() > 0) {
                    // Deleted posts are purged by zone_id alone, with no viewer or feed type
                    // filter. This removes every cached copy together with its likes and comments,
                    // the same as delZone.
                    for (ZoneBean zoneBean : response.getData().getNew_delete()) {
                        imDb.delete(ZoneDBBean.class, WhereBuilder.b("zone_id", "=", zoneBean.getId()));
                        imDb.delete(ZoneSupportDBBean.class, WhereBuilder.b("zone_id", "=", zoneBean.getId()));
                        imDb.delete(ZoneCommentDBBean.class, WhereBuilder.b("zone_id", "=", zoneBean.getId()));
                    }
                }

                //被审核掉的zone
                if (response.getData().getNew_unapprove() != null && response.getData().getNew_unapprove().size() > 0) {
                    for (ZoneBean zoneBean : response.getData().getNew_unapprove()) {
                        // Unapproved posts get the same full purge as deleted ones.
                        imDb.delete(ZoneDBBean.class, WhereBuilder.b("zone_id", "=", zoneBean.getId()));
                        imDb.delete(ZoneSupportDBBean.class, WhereBuilder.b("zone_id", "=", zoneBean.getId()));
                        imDb.delete(ZoneCommentDBBean.class, WhereBuilder.b("zone_id", "=", zoneBean.getId()));
                    }
                }

                //被删掉的评论
                if(response.getData().getNew_comment_delete()!=null&&response.getData().getNew_comment_delete().size()>0){
                    for(CommentsBean commentsBean:response.getData().getNew_comment_delete()){
                        // Removed comments are deleted one at a time by matching the id column.
                        imDb.delete(ZoneCommentDBBean.class,WhereBuilder.b("id","=",commentsBean.getId()));
                    }
                }

        } catch (DbException e) {
            // A DbException skips all remaining steps of the sync. Writes already made are not
            // undone here, and the error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 从数据库中获取成长圈
     */
    public static List<ZoneBean> getZoneFromDb(List<ZoneBean> zoneBeanList, DbUtils imDb, int type, int m_student_id, boolean isRefresh) {


        // Returned even after a DbException, so a failure yields only the posts converted before
        // it, possibly none.
        List<ZoneBean> zoneBeenList = new ArrayList<>();
        // time is the exclusive upper bound on create_time. It stays 0 when paging from an empty
        // list, so only rows with a negative create_time could match.
        long time = 0;
        try {
            // A refresh starts from the current time in milliseconds. Paging continues from the
            // last item of the list already shown: if that item has create_time 1500, the next
            // page holds up to 20 posts with create_time below 1500.
            if (isRefresh) {
                time = System.currentTimeMillis();
            } else {
                if (zoneBeanList.size() > 0) {
                    time = StringUtils.parseLong(zoneBeanList.get(zoneBeanList.size() - 1).getCreate_time());
                }
            }
            // Reads only posts cached for this viewer and this feed type, newest first, at most 20
            // per call.
            List<ZoneDBBean> zoneDBBeenList = imDb.findAll(Selector.from(ZoneDBBean.class).
                    where("login_user_id", "=", m_student_id + "").and("user_type", "=", type + "").and("create_time", "<", time).limit(20).orderBy("create_time", true));

            if (zoneDBBeenList != null) {
                for (ZoneDBBean zoneDBBean : zoneDBBeenList) {
                    // Only the stored post fields are copied back; login_user_id and user_type
                    // stay in the table.
                    ZoneBean zoneBean = new ZoneBean();
                    zoneBean.setId(zoneDBBean.zone_id);
                    zoneBean.setM_student_id(zoneDBBean.user_id);
                    zoneBean.setUser_name(zoneDBBean.user_name);
                    zoneBean.setContents(zoneDBBean.content);
                    zoneBean.setImg(zoneDBBean.img);
                    zoneBean.setVideo(zoneDBBean.getVideo());
                    zoneBean.setSub_type(zoneDBBean.sub_type);
                    zoneBean.setType(zoneDBBean.type);
                    zoneBean.setLimit_type(zoneDBBean.limit_type);
                    zoneBean.setCreate_time(zoneDBBean.create_time + "");
                    zoneBean.setIs_support(zoneDBBean.is_support);
                    zoneBean.setSchool_name(zoneDBBean.getSchool_name());
                    zoneBean.setSex(zoneDBBean.getSex());
                    zoneBean.setHead_img(zoneDBBean.getHead_img());
                    zoneBean.setTag_name(zoneDBBean.getTag_name());
                    zoneBean.setActivity_id(zoneDBBean.getActivity_id());
                    zoneBean.setAdmin_id(zoneDBBean.getAdmin_id());
                    zoneBean.setFinish(zoneDBBean.isFinish());
                    zoneBean.setSource(zoneDBBean.getSource());

                    //查询支持
                    List<ZoneSupportDBBean> zoneSupportDBBeanList = imDb.findAll(Selector.from(ZoneSupportDBBean.class).where("zone_id", "=", zoneDBBean.getZone_id()).orderBy("create_time", false));
                    // Likes are read from the shared table by zone_id alone, oldest first, so
                    // every viewer sees the same list. This query and the comment query run once
                    // per post, so a page of 20 posts costs up to 40 more queries.
                    List<ZoneSupportBean> zoneSupportBeenList = new ArrayList<>();
                    if (zoneSupportDBBeanList != null && zoneSupportDBBeanList.size() > 0) {
                        for (ZoneSupportDBBean zoneSupportDBBean : zoneSupportDBBeanList) {
                            ZoneSupportBean zoneSupportBean = new ZoneSupportBean();
                            zoneSupportBean.setId(zoneSupportDBBean.getId());
                            zoneSupportBean.setEvaluation_id(zoneSupportDBBean.getZone_id());
                            zoneSupportBean.setM_student_id(zoneSupportDBBean.getM_student_id());
                            zoneSupportBean.setUser_name(zoneSupportDBBean.getUser_name());
                            zoneSupportBean.setCreate_time("" + zoneSupportDBBean.getCreate_time());
                            zoneSupportBeenList.add(zoneSupportBean);
                        }
                    }

                    //查询评论
                    List<ZoneCommentDBBean> zoneCommentDBBeanList = imDb.findAll(Selector.from(ZoneCommentDBBean.class).where("zone_id", "=", zoneDBBean.getZone_id()).orderBy("comment_id", false));
                    // Comments are ordered by comment_id ascending, the numeric form of the id, so
                    // "10" sorts after "9" rather than before it as text would.
                    List<CommentsBean> commentsBeanList = new ArrayList<>();
                    if (zoneCommentDBBeanList != null && zoneCommentDBBeanList.size() > 0) {
                        for (ZoneCommentDBBean zoneCommentDBBean : zoneCommentDBBeanList) {
                            CommentsBean commentsBean = new CommentsBean();
                            commentsBean.setId(zoneCommentDBBean.getId());
                            commentsBean.setEvaluation_id(zoneCommentDBBean.getZone_id());
                            commentsBean.setTo_user_name(zoneCommentDBBean.getReplay_user_name());
                            commentsBean.setTo_m_student_id(zoneCommentDBBean.getReplay_user_id());
                            commentsBean.setContext(zoneCommentDBBean.getContent());
                            commentsBean.setM_student_id(zoneCommentDBBean.getComment_user_id());
                            commentsBean.setUser_name(zoneCommentDBBean.getComment_user_name());
                            commentsBean.setType(zoneCommentDBBean.getType());
                            commentsBeanList.add(commentsBean);
                        }
                    }

                    zoneBean.setComment(commentsBeanList);
                    zoneBean.setSupport(zoneSupportBeenList);

                    zoneBeenList.add(zoneBean);
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return zoneBeenList;
    }

    //添加点赞
    public static void addSupportBean(ZoneBean zoneBean, ZoneSupportBean zoneSupportBean, DbUtils imDb, int m_student_id) {
        try {
            // Marks every cached copy of the post for this viewer, in any feed type, as liked, so
            // all feeds agree without a refetch.
            List<ZoneDBBean> zoneDBBeanList = imDb.findAll(Selector.from(ZoneDBBean.class).where("zone_id", "=", zoneBean.getId()).and("login_user_id", "=", m_student_id + ""));
            if (zoneDBBeanList != null && zoneDBBeanList.size() > 0) {
                for (ZoneDBBean bean : zoneDBBeanList) {
                    bean.setIs_support(1);
                }
                imDb.saveOrUpdateAll(zoneDBBeanList);
            }

            // The like row is upserted by its id, so repeating the call for the same like still
            // leaves one row.
            ZoneSupportDBBean zoneSupportDBBean = new ZoneSupportDBBean();
            zoneSupportDBBean.setId(zoneSupportBean.getId());
            zoneSupportDBBean.setSupport_id(StringUtils.parseInt(zoneSupportBean.getId()));
            zoneSupportDBBean.setUser_name(zoneSupportBean.getUser_name());
            zoneSupportDBBean.setZone_id(zoneSupportBean.getEvaluation_id());
            zoneSupportDBBean.setM_student_id(zoneSupportBean.getM_student_id());
            zoneSupportDBBean.setCreate_time(StringUtils.parseLong(zoneSupportBean.getCreate_time()));
            imDb.saveOrUpdate(zoneSupportDBBean);

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    //删除点赞
    public static void delSupportBean(ZoneBean zoneBean, ZoneSupportBean zoneSupportBean, DbUtils imDb, int m_student_id) {
        try {
            // Reverses addSupportBean: clears is_support on all of this viewer's copies, then
            // removes the like row by its primary key.
            List<ZoneDBBean> zoneDBBeanList = imDb.findAll(Selector.from(ZoneDBBean.class).where("zone_id", "=", zoneBean.getId()).and("login_user_id", "=", m_student_id + ""));
            if (zoneDBBeanList != null && zoneDBBeanList.size() > 0) {
                for (ZoneDBBean bean : zoneDBBeanList) {
                    bean.setIs_support(0);
                }
                imDb.saveOrUpdateAll(zoneDBBeanList);
            }

            imDb.deleteById(ZoneSupportDBBean.class, zoneSupportBean.getId());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //添加评论
    public static void addCommentBean(CommentsBean commentBean, DbUtils imDb) {
        try {
            // Stores a comment just made in the app. comment_id is set from the same id so
            // getZoneFromDb orders it numerically among synced comments.
            ZoneCommentDBBean zoneCommentDBBean = new ZoneCommentDBBean();
            zoneCommentDBBean.setId(commentBean.getId());
            zoneCommentDBBean.setComment_id(StringUtils.parseInt(commentBean.getId()));
            zoneCommentDBBean.setZone_id(commentBean.getEvaluation_id());
            zoneCommentDBBean.setContent(commentBean.getContext());
            zoneCommentDBBean.setComment_user_name(commentBean.getUser_name());
            zoneCommentDBBean.setComment_user_id(commentBean.getM_student_id());
            zoneCommentDBBean.setReplay_user_name(commentBean.getTo_user_name());
            zoneCommentDBBean.setReplay_user_id(commentBean.getTo_m_student_id());
            zoneCommentDBBean.setType(commentBean.getType());

            // Upserted by id, so sending the same comment again leaves one row.
            imDb.saveOrUpdate(zoneCommentDBBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //删除评论
    public static void delCommentBean(CommentsBean commentBean, DbUtils imDb) {

        try {
            // Only this comment row is removed; the post and its other comments stay as they are.
            imDb.deleteById(ZoneCommentDBBean.class, commentBean.getId());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //删除zone
    public static void delZone(String zoneId, DbUtils imDb) {
        try {
            // No viewer or feed type filter: removes every cached copy of the post, then its likes
            // and comments.
            imDb.delete(ZoneDBBean.class, WhereBuilder.b("zone_id", "=", zoneId));
            imDb.delete(ZoneSupportDBBean.class, WhereBuilder.b("zone_id", "=", zoneId));
            imDb.delete(ZoneCommentDBBean.class, WhereBuilder.b("zone_id", "=", zoneId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the friend's posts cached for this viewer in feed type "1" only. Copies in other
     * feed types or for other viewers stay, and so do the likes and comments of the removed posts.
     */
    public static void delFriendZone(DbUtils imDb,int login_user_id,int friend_id){
        try {
            imDb.delete(ZoneDBBean.class,WhereBuilder.b("login_user_id","=",login_user_id+"").and("user_id","=",friend_id+"").and("user_type","=","1"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
