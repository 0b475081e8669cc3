package com.ralderix.tiantian.db;

import static org.junit.Assert.*;

import com.ralderix.tiantian.db.dao.ContactInfoEntityDao;
import com.ralderix.tiantian.db.dao.PersonInfoEntityDao;
import com.ralderix.tiantian.db.dao.WorkInfoEntityDao;

import org.greenrobot.greendao.Property;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The build-time generator writes, into the folder given to it, the tables that the app's DAOs and entities hold. */
public class DaogeneratorTest {
    @Rule
    public TemporaryFolder out = new TemporaryFolder();

    /** What the regex's groups find in a written source, each find as its groups joined by spaces. */
    private Set<String> written(String path, String regex) throws Exception {
        // Sources land under the package path inside the folder given to main, and are read as
        // UTF-8.
        String source = new String(Files.readAllBytes(out.getRoot().toPath().resolve("com/ralderix/tiantian/" + path)), "UTF-8");
        // A sorted set, so the comparison ignores the order and repeats in the source.
        Set<String> found = new TreeSet<>();
        for (Matcher matcher = Pattern.compile(regex).matcher(source); matcher.find(); ) {
            // Every regex passed needs at least one group: group(1) throws otherwise.
            StringBuilder groups = new StringBuilder(matcher.group(1));
            for (int i = 2; i <= matcher.groupCount(); i++) {
                groups.append(' ').append(matcher.group(i));
            }
            found.add(groups.toString());
        }
        return found;
    }

    @Test
    public void writesTheTablesAndColumnsThatTheAppHolds() throws Exception {
        Daogenerator.main(new String[]{out.getRoot().getPath()});
        for (Class<?> dao : new Class<?>[]{PersonInfoEntityDao.class, ContactInfoEntityDao.class, WorkInfoEntityDao.class}) {
            String daoFile = "db/dao/" + dao.getSimpleName() + ".java";
            Set<String> table = new TreeSet<>();
            // TABLENAME is static, so get(null) reads it.
            table.add((String) dao.getField("TABLENAME").get(null));
            assertEquals(table, written(daoFile, "TABLENAME = \"(\\w+)\""));

            Set<String> columns = new TreeSet<>();
            // greenDAO keeps each column as a static Property in the DAO's nested Properties
            // class.
            for (Field field : Class.forName(dao.getName() + "$Properties").getFields()) {
                Property property = (Property) field.get(null);
                columns.add(property.ordinal + " " + property.name + " " + property.columnName);
            }
            // Matches only String columns with the primary-key flag false; any other column would
            // be missing from the written set and fail the comparison.
            assertEquals(columns, written(daoFile, "new Property\\((\\d+), String\\.class, \"(\\w+)\", false, \"(\\w+)\"\\)"));

            // PersonInfoEntityDao gives model.bean.PersonInfoEntity.
            Class<?> entity = Class.forName("com.ralderix.tiantian.model.bean." + dao.getSimpleName().replace("Dao", ""));
            Set<String> fields = new TreeSet<>();
            for (Field field : entity.getDeclaredFields()) {
                // Static fields are left out, since the pattern finds only private String fields.
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.add(field.getName());
                }
            }
            assertEquals(fields, written("model/bean/" + entity.getSimpleName() + ".java", "private String (\\w+);"));
        }
    }
}
