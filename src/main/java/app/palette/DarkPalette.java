package app.palette;

import app.database.KeyedRowMapper;

import data.query.Property2;

public abstract class DarkPalette {
  /**
   * Query property built on KeyedRowMapper's id column; LightPalette uses ValueRowMapper's column
   * instead.
   */
  public static final Property2 value = new Property2(KeyedRowMapper.idColumn.INSTANCE);
}
