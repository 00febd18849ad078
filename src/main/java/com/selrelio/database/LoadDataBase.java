package com.selrelio.database;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * Data tables: table N is the text file data/tableN.txt. Its first line names the fields of the row
 * class, every further line is one row with a value per field, separated by white space; lines
 * starting with # are comments.
 */
public final class LoadDataBase
{
	public static <T> Array<T> getData(Class<T> type, int table)
	{
		String fileName = "data/table" + table + ".txt";
		String[] lines = Gdx.files.internal(fileName).readString("UTF-8").split("\n");
		Array<T> array = new Array<T>();
		Field[] fields = null;

		try
		{
			for (String line : lines)
			{
				line = line.trim();

				if (line.length() == 0 || line.startsWith("#"))
				{
					continue;
				}

				String[] values = line.split("\\s+");

				if (fields == null)
				{
					fields = new Field[values.length];

					for (int i = 0; i < values.length; i++)
					{
						fields[i] = ClassReflection.getDeclaredField(type, values[i]);
						fields[i].setAccessible(true);
					}
					continue;
				}

				if (values.length != fields.length)
				{
					throw new GdxRuntimeException(fileName + ": " + fields.length + " values expected: " + line);
				}

				T row = ClassReflection.newInstance(type);

				for (int i = 0; i < fields.length; i++)
				{
					fields[i].set(row, parse(fields[i].getType(), values[i]));
				}
				array.add(row);
			}
		}
		catch (ReflectionException e)
		{
			throw new GdxRuntimeException(fileName, e);
		}

		return array;
	}

	private static Object parse(Class<?> type, String value)
	{
		if (type == int.class)
		{
			return Integer.valueOf(value);
		}

		if (type == float.class)
		{
			return Float.valueOf(value);
		}

		return value;
	}
}
