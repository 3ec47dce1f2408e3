/*
 * Exposes one shared query Property built from the id column name of KeyedRowMapper.
 */
package app.palette;

import app.database.KeyedRowMapper;

import data.query.Property;

public abstract class DarkPalette {
  public static final Property property = new Property(KeyedRowMapper.idColumn.name);
}
