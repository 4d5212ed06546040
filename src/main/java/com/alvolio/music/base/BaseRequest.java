/*
 * Turns a request object into either JSON, through the shared Gson from CommonUtils, or an ordered
 * name-to-string map built by reflection. The map builders read the fields declared on the runtime
 * class first, then those declared on its direct superclass, and convert each value with
 * String.valueOf, so null fields become the text "null". Fields on classes above the direct
 * superclass are never read. The no-argument version drops fields named $change or
 * serialVersionUID. The varargs version drops caller-named fields everywhere, and drops those two
 * names only among superclass fields.
 */
package com.alvolio.music.base;

import android.text.TextUtils;

import com.alvolio.music.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: 请求类的基类
 */

public class BaseRequest {

    /**
     * These two fields are declared on BaseRequest, so a direct subclass sees them among its
     * superclass fields, where the name checks below drop them.
     */
    private static final String $change = "$change";
    private static final String serialVersionUID = "serialVersionUID";


    /*************************获取创建对象的json************************************************************/

    /**
     * @return 对象转json
     */
    public String getJsonParams() {

        String result = "";

        result = CommonUtils.getGson().toJson(this);

        // TextUtils.isEmpty also treats null as empty, so callers always get a non-null string.
        if (TextUtils.isEmpty(result)) result = "";

        return result;
    }

    /**
     * @return 对象转map
     */
    public Map<String, String> getMapParams() {
        /**
         * 获得父类实体
         */
        Class cls = this.getClass();
        Class superClass = cls.getSuperclass();

        /**
         *
         * 获得该类所有属性
         */
        Field[] fields = cls.getDeclaredFields();
        Field[] superFields = superClass.getDeclaredFields();

        // getDeclaredFields returns an empty array, not null, so the early empty map comes back
        // only when neither class declares a field.
        if ((fields == null || fields.length == 0) && superFields.length == 0)
            return new LinkedHashMap<String, String>();

        // 结果集
        Map<String, String> result = new LinkedHashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;

        try {
            for (Field field : fields) {

                field.setAccessible(true);

                // Fields are not filtered by modifier, so any other static field also becomes an
                // entry, because Field.get ignores the instance for statics.
                if (field.getName().equals("$change") || field.getName().equals("serialVersionUID"))
                    continue;

                // For a subclass declaring int id = 5 and String name = null, this yields id ->
                // "5" and name -> "null", in the order getDeclaredFields returns them.
                result.put(field.getName(), String.valueOf(field.get(this)));

                if (count == 0) {
                    stringBuilder.append(field.getName()).append("=").append(String.valueOf(field.get(this)));
                } else {
                    stringBuilder.append("&").append(field.getName()).append("=").append(String.valueOf(field.get(this)));
                }

                count++;

            }

            for (Field field : superFields) {

                field.setAccessible(true);

                if (field.getName().equals("$change") || field.getName().equals("serialVersionUID"))
                    continue;

                // If the parent declares a field with the same name as one on the subclass, put
                // replaces the value, so the parent's value wins while the key keeps its first
                // position in the LinkedHashMap.
                result.put(field.getName(), String.valueOf(field.get(this)));

                if (count == 0) {
                    stringBuilder.append(field.getName()).append("=").append(String.valueOf(field.get(this)));
                } else {
                    stringBuilder.append("&").append(field.getName()).append("=").append(String.valueOf(field.get(this)));
                }

                count++;

            }

        } catch (IllegalAccessException e) {
            // An access failure stops both loops, and the map built so far is returned as a
            // partial result.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * @return 过滤掉不需要的Field后的对象转map
     */
    public Map<String, String> getMapParams(String... excludeFieldStr) {
        /**
         * 获得父类实体
         */
        Class cls = this.getClass();
        Class superClass = cls.getSuperclass();

        /**
         *
         * 获得该类所有属性
         */
        Field[] fields = cls.getDeclaredFields();
        Field[] superFields = superClass.getDeclaredFields();

        // Unlike the no-argument version, this returns null rather than an empty map when the
        // runtime class itself declares no fields, even if its superclass does.
        if (fields == null || fields.length == 0)
            return null;

        // 结果集
        Map<String, String> result = new LinkedHashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;

        try {
            for (Field field : fields) {

                field.setAccessible(true);

                // Subclass fields are filtered only by the caller's list. Example: with fields id
                // and name, getMapParams("name") returns just id.
                if (equalsFieldNames(field.getName(), excludeFieldStr))
                    continue;

                result.put(field.getName(), String.valueOf(field.get(this)));

                if (count == 0) {
                    stringBuilder.append(field.getName()).append("=").append(String.valueOf(field.get(this)));
                } else {
                    stringBuilder.append("&").append(field.getName()).append("=").append(String.valueOf(field.get(this)));
                }

                count++;

            }

            for (Field field : superFields) {

                field.setAccessible(true);

                // Parent fields also honour the exclusion list, and the two synthetic names are
                // always skipped.
                if (field.getName().equals("$change") || field.getName().equals("serialVersionUID")
                        || equalsFieldNames(field.getName(), excludeFieldStr))
                    continue;

                result.put(field.getName(), String.valueOf(field.get(this)));

                if (count == 0) {
                    stringBuilder.append(field.getName()).append("=").append(String.valueOf(field.get(this)));
                } else {
                    stringBuilder.append("&").append(field.getName()).append("=").append(String.valueOf(field.get(this)));
                }

                count++;
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Scans every entry without stopping early. An empty list yields false, and a null entry never
     * matches.
     */
    private boolean equalsFieldNames(String filedName, String... fieldNames) {
        boolean isContain = false;
        for (int i = 0; i < fieldNames.length; i++) {
            if (filedName.equals(fieldNames[i]))
                isContain = true;
        }
        return isContain;
    }

}
