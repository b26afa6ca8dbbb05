/*
 * Declares storage for LiBatteryDataLog rows: paged reads and counts per long mac, deletion
 * bounded by maxRecords, clearing, and varargs or list saves.
 */
package com.ralrevo.app.dao;

import com.ralrevo.app.model.LiBatteryDataLog;

import java.util.List;

public interface LiBatteryDataLogDao {
    List<LiBatteryDataLog> getPage(long mac, int pageNum, int pageSize);

    void deleteExpiredData(long mac, long maxRecords);

    int count(long mac);

    void clear();

    void save(LiBatteryDataLog... logs);

    void saveBatch(List<LiBatteryDataLog> logs);
}
