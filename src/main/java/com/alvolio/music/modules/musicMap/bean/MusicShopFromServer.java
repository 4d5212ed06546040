/*
 * Models the shop search reply as nested beans: the outer object holds list, list holds results,
 * and each result pairs a distance with a shop object. The shop object carries an id, name,
 * address, head image, description, map coordinate and a short subject list. Getters and setters
 * are plain field access with no checks, so a missing level reads as null and callers must walk
 * down the chain one step at a time.
 */
package com.alvolio.music.modules.musicMap.bean;

import java.io.Serializable;
import java.util.List;

/**
 * findShop 返回的店铺列表：list.results 中每项是一个店铺（obj）和它离当前位置的距离 dis（公里，没有位置时为负数）。
 * 结果项会放进 Bundle，所以都可序列化。
 */
public class MusicShopFromServer {
    /**
     * Null until set, so getList().getResults() needs a check at both levels before iterating.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * Only this level and the types nested in it are Serializable. Java serialization throws
         * NotSerializableException for any reachable field whose type is not Serializable.
         * ListBean and the outer class are not Serializable, so they cannot go into a Bundle this
         * way.
         */
        public static class ResultsBean implements Serializable {
            /**
             * A primitive, so if it is never set it reads 0.0 rather than null, which cannot be
             * told apart from a shop at distance zero.
             */
            private double dis;
            private ObjBean obj;

            public double getDis() {
                return dis;
            }

            public void setDis(double dis) {
                this.dis = dis;
            }

            public ObjBean getObj() {
                return obj;
            }

            public void setObj(ObjBean obj) {
                this.obj = obj;
            }

            public static class ObjBean implements Serializable {
                private IdBean _id;
                private String shop_name;
                private String addr;
                private String head_img;
                private String describe;
                private CoordinateBean coordinate;
                /**
                 * Each subject has only an id, a shop id and a name; the full course fields live
                 * in CourseBean.
                 */
                private List<SubjectBean> subject;

                public IdBean get_id() {
                    return _id;
                }

                public void set_id(IdBean _id) {
                    this._id = _id;
                }

                public String getShop_name() {
                    return shop_name;
                }

                public void setShop_name(String shop_name) {
                    this.shop_name = shop_name;
                }

                public String getAddr() {
                    return addr;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                public String getHead_img() {
                    return head_img;
                }

                public void setHead_img(String head_img) {
                    this.head_img = head_img;
                }

                public String getDescribe() {
                    return describe;
                }

                public void setDescribe(String describe) {
                    this.describe = describe;
                }

                public CoordinateBean getCoordinate() {
                    return coordinate;
                }

                public void setCoordinate(CoordinateBean coordinate) {
                    this.coordinate = coordinate;
                }

                public List<SubjectBean> getSubject() {
                    return subject;
                }

                public void setSubject(List<SubjectBean> subject) {
                    this.subject = subject;
                }

                /**
                 * 店铺 id，服务端以 {"$id": "..."} 的形式给出
                 */
                public static class IdBean implements Serializable {
                    /**
                     * $ is legal in a Java identifier, so the field and its get$id and set$id
                     * accessors keep the server's key exactly as written.
                     */
                    private String $id;

                    public String get$id() {
                        return $id;
                    }

                    public void set$id(String $id) {
                        this.$id = $id;
                    }
                }

                /**
                 * ShopDetailBean reuses this type for its coordinate, so any change here affects
                 * both replies.
                 */
                public static class CoordinateBean implements Serializable {
                    /**
                     * Plain doubles default to 0.0, the same value as a real point at latitude and
                     * longitude zero.
                     */
                    private double latitude;
                    private double longitude;

                    public double getLatitude() {
                        return latitude;
                    }

                    public void setLatitude(double latitude) {
                        this.latitude = latitude;
                    }

                    public double getLongitude() {
                        return longitude;
                    }

                    public void setLongitude(double longitude) {
                        this.longitude = longitude;
                    }
                }

                /**
                 * 店铺开设的课程（科目）
                 */
                public static class SubjectBean implements Serializable {
                    private String _id;
                    private String shop_id;
                    private String subject_name;

                    public String get_id() {
                        return _id;
                    }

                    public void set_id(String _id) {
                        this._id = _id;
                    }

                    public String getShop_id() {
                        return shop_id;
                    }

                    public void setShop_id(String shop_id) {
                        this.shop_id = shop_id;
                    }

                    public String getSubject_name() {
                        return subject_name;
                    }

                    public void setSubject_name(String subject_name) {
                        this.subject_name = subject_name;
                    }
                }
            }
        }
    }
}
