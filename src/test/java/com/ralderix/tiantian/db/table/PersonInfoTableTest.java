package com.ralderix.tiantian.db.table;

import static org.junit.Assert.*;

import com.ralderix.tiantian.model.bean.PersonInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The local cache of a form: a row stored through greenDAO on SQLite reads back whole. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTableTest {

    @Test
    public void storesAndReadsBackARowAndDeletesAll() {
        PersonInfoTable table = PersonInfoTable.getInstance();
        // Cleared first so the single row counted below is the one inserted here.
        table.deleteAll();
        PersonInfoEntity entity = new PersonInfoEntity();
        entity.setUserLivingAddress("浙江省杭州市西湖区");
        entity.setUserEduSid("3");
        table.getDao().insert(entity);

        List<PersonInfoEntity> rows = table.getDao().queryBuilder().list();
        assertEquals(1, rows.size());
        assertEquals("浙江省杭州市西湖区", rows.get(0).getUserLivingAddress());
        assertEquals("3", rows.get(0).getUserEduSid());
        // A field never set reads back as null, not as an empty string.
        assertNull(rows.get(0).getUserIncome());

        table.deleteAll();
        assertTrue(table.getDao().queryBuilder().list().isEmpty());
    }
}
