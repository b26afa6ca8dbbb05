/*
 * Declares storage for LocalQueenbeeData: lookup by string id with or without a long mac,
 * clearing, and varargs or list saves and removals.
 */
package com.ralrevo.app.dao;

import com.ralrevo.app.model.LocalQueenbeeData;

import java.util.List;

public interface LocalQueenbeeDataDao {
    LocalQueenbeeData getById(String id, long mac);

    LocalQueenbeeData getById(String id);

    void clear();

    void save(LocalQueenbeeData... datas);

    void saveBatch(List<LocalQueenbeeData> datas);

    void remove(LocalQueenbeeData... datas);

}
