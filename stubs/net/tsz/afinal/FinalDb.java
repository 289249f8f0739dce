// Stand-in for the afinal FinalDb ORM (not served anywhere reachable): one SQLite table per bean class, just what this app calls.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

	private static final Map<String, FinalDb> OPEN = new HashMap<String, FinalDb>();
	private final SQLiteDatabase db;
	private final Set<Class<?>> made = new HashSet<Class<?>>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	// one open database per file, reused while it stays open
	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug) {
		// The isDebug argument is ignored here; afinal's own FinalDb logs each SQL statement when
		// it is true.
		String path = context.getDatabasePath(dbName).getPath();
		FinalDb f = OPEN.get(path);
		if (f == null || !f.db.isOpen())
			OPEN.put(path, f = new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null)));
		return f;
	}

	public void save(Object entity) {
		try {
			ContentValues v = new ContentValues();
			Field id = null;
			for (Field f : fields(entity.getClass())) {
				String n = f.getName();
				Object o = f.get(entity);
				if (n.equals("id")) {
					id = f;
					if (o instanceof Number && ((Number) o).longValue() != 0)
						v.put(n, ((Number) o).longValue());
				} else if (o == null)
					v.putNull(n);
				else if (o instanceof Number && isInt(f.getType()))
					v.put(n, ((Number) o).longValue());
				else
					v.put(n, o.toString());
			}
			// Unlike afinal, whose save leaves the entity's id unset (its saveBindId does that),
			// this stub writes the new row id back into an int or long id field.
			long row = db.insertOrThrow(table(entity.getClass()), "id", v);
			Object n = id == null ? null : num(id.getType(), row);
			if (n != null)
				id.set(entity, n);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		Cursor c = db.rawQuery("SELECT * FROM " + table(clazz) + " WHERE " + strWhere + " ORDER BY " + orderBy, null);
		List<T> list = new ArrayList<T>();
		try {
			List<Field> fs = fields(clazz);
			Constructor<T> k = clazz.getDeclaredConstructor();
			k.setAccessible(true);
			while (c.moveToNext()) {
				T o = k.newInstance();
				for (Field f : fs) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i))
						continue;
					Object v = f.getType() == String.class ? c.getString(i) : num(f.getType(), c.getLong(i));
					if (v != null)
						f.set(o, v);
				}
				list.add(o);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private String table(Class<?> c) {
		String t = c.getName().replace('.', '_');
		if (made.add(c)) {
			StringBuilder s = new StringBuilder("CREATE TABLE IF NOT EXISTS " + t + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : fields(c))
				if (!f.getName().equals("id"))
					s.append(',').append(f.getName()).append(isInt(f.getType()) ? " INTEGER" : " TEXT");
			db.execSQL(s.append(')').toString());
		}
		return t;
	}

	private static List<Field> fields(Class<?> c) {
		List<Field> l = new ArrayList<Field>();
		for (Field f : c.getDeclaredFields())
			if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
				f.setAccessible(true);
				l.add(f);
			}
		return l;
	}

	private static boolean isInt(Class<?> t) {
		return t == int.class || t == long.class || t == Integer.class || t == Long.class;
	}

	// the integer value boxed for a field of type t, or null if t is not an int/long type
	private static Object num(Class<?> t, long v) {
		if (t == int.class || t == Integer.class)
			return (int) v;
		if (t == long.class || t == Long.class)
			return v;
		return null;
	}
}
