/*
 * Parses one chapter-directory node from a JSON object and builds its whole subtree recursively
 * through the data array. Each known key is optional and is read on its own, so a missing or
 * unreadable key leaves only that field null while the others are still filled. The no-argument
 * constructor leaves every field null so it can be filled through the setters.
 */
package com.selsavo.kst91.datebase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分章节初始化之后 返回来得章节目录信息
 */
public class BookMuLu {
    /**
     * 章节的基本信息
     */
    private String Attr;
    private String CId;
    private String ClassName;
    private String CreateTime;
    private String FatherId;
    private String OrderBy;

    /**
     * 章节的所有的子节点
     */
    private List<BookMuLu> data;

    /**
     * Leaves every field, including data, null.
     */
    public BookMuLu() {

    }

    /**
     * Key lookups are case-sensitive and must match exactly, for example "CId" and not "cid".
     */
    public BookMuLu(JSONObject json) {
        if (json.has("Attr")) {
            try {
                this.setAttr(json.getString("Attr"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("CId")) {
            try {
                this.setCId(json.getString("CId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("ClassName")) {
            try {
                this.setClassName(json.getString("ClassName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("CreateTime")) {
            try {
                this.setCreateTime(json.getString("CreateTime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("FatherId")) {
            try {
                this.setFatherId(json.getString("FatherId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("OrderBy")) {
            try {
                this.setOrderBy(json.getString("OrderBy"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The value is fetched as a string and parsed again with new JSONArray. Every element must
        // be a JSON object, because the cast is not covered by the JSONException handler. Each
        // element becomes a child through this same constructor.
        if (json.has("data")) {
            try {
                String datajson = json.getString("data");
                JSONArray array = new JSONArray(datajson);
                // The list is created before the loop, so if a later element fails to parse, data
                // keeps the children added before it. Without a data key, data stays null rather
                // than empty.
                data = new ArrayList<BookMuLu>();
                for (int i = 0; i < array.length(); i++) {
                    BookMuLu bookMuLu = new BookMuLu((JSONObject) array.get(i));
                    data.add(bookMuLu);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getAttr() {
        return Attr;
    }

    public void setAttr(String attr) {
        Attr = attr;
    }

    public String getCId() {
        return CId;
    }

    public void setCId(String cId) {
        CId = cId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getFatherId() {
        return FatherId;
    }

    public void setFatherId(String fatherId) {
        FatherId = fatherId;
    }

    public String getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(String orderBy) {
        OrderBy = orderBy;
    }

    public List<BookMuLu> getData() {
        return data;
    }

    public void setData(List<BookMuLu> data) {
        this.data = data;
    }
}
