/*
 * Declares storage for QueenbeeAlarmLog rows: paged reads and counts per long mac, deletion
 * bounded by maxRecords, clearing, and varargs or list saves.
 */
package com.ralrevo.app.dao;

import com.ralrevo.app.model.QueenbeeAlarmLog;

import java.util.List;

public interface QueenbeeAlarmLogDao {
    List<QueenbeeAlarmLog> getPage(long mac, int pageNum, int pageSize);

    void deleteExpiredData(long mac, long maxRecords);

    int count(long mac);

    void clear();

    void save(QueenbeeAlarmLog... logs);

    void saveBatch(List<QueenbeeAlarmLog> logs);
}
