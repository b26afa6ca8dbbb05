/*
 * Declares access to warn code records: clearing them, looking them up by message id or code,
 * listing all, and saving one or a batch.
 */
package com.ralrevo.app.dao

import com.ralrevo.app.model.QueenbeeWarnCode

interface QueenbeeWarnCodeDao {
    fun clear()

    /**
     * By default, each query's orderBy sorts by msg_word, then code_value, both ascending.
     */
    fun getByMsgWord(msgId: Int, orderBy: String? = "msg_word ASC, code_value ASC"): List<QueenbeeWarnCode>

    fun getByCode(code: String, orderBy: String? = "msg_word ASC, code_value ASC"): QueenbeeWarnCode?

    fun getAll(orderBy: String? = "msg_word ASC, code_value ASC"): List<QueenbeeWarnCode>

    fun save(vararg queenbeeWarnCode: QueenbeeWarnCode)

    fun saveBatch(queenbeeWarnCodeList: List<QueenbeeWarnCode>)
}
