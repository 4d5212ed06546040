/*
 * Row type that xUtils maps to database table "A", keyed by the int id field.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "A")
public class A {

    @Id
    public int id;

    public String name;
    public int a;
    public int b;

}
