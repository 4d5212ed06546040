/*
 * Plain entity mapped to TEST_BEAN, with a nullable id key and a name.
 */
package com.alvolio.music.common.greendao;

/**
 * greenDAO 实体：表 TEST_BEAN（_id 主键、name）
 */
public class TestBean {

    /**
     * Null means not yet inserted. TestBeanDao.hasKey tests this, and the insert writes the new
     * row id back here.
     */
    private Long id;
    private String name;

    public TestBean() {
    }

    public TestBean(Long id) {
        this.id = id;
    }

    public TestBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
