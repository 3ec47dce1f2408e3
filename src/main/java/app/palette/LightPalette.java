/*
 * Exposes one shared query Property built from the id column name of ValueRowMapper.
 */
package app.palette;

import app.database.ValueRowMapper;

import data.query.Property;

public abstract class LightPalette {
  public static final Property property = new Property(ValueRowMapper.idColumn.name);
}
