package app.palette;

import app.database.ValueRowMapper;

import data.query.Property2;

public abstract class LightPalette {
  /**
   * Query property built on ValueRowMapper's id column; DarkPalette uses KeyedRowMapper's column
   * instead.
   */
  public static final Property2 value = new Property2(ValueRowMapper.idColumn.INSTANCE);
}
