package app.chart3;

import android.graphics.Rect;

/**
 * The grid is built lazily and reused until grid is set back to null.
 */
public final
class GridPlacer
{
  public int width;
  public int height;
  public int linkCount;
  public CellGrid grid;

  public Rect
  getCellRect(int i)
  {
    CellGrid grid = this.grid;

    if(grid == null)
    {
      int w = this.width;
      int h = this.height;

      // Treated as at least one item, so an empty list still gets a grid.
      int n = Math.max(this.linkCount, 1);

      // shrink the cell side until the grid has room for all items,
      // but not below 30
      int z = Math.min(w, h);
      // Example: w 400, h 300, n 5. At z 150 only 2*2 cells fit, and at z 133 3*2 fit, so z stops
      // at 133. The loop can end with z at 29.
      do
      {
        double cells = Math.floor(w / (double)z) * Math.floor(h / (double)z);
        if(!(cells < n))
        {
          break;
        }
        z -= 1;
      }
      while(z >= 30);

      // With rows 4 and n 5, columns is 2. Row dropping then leaves 3 rows, since 2 rows of 2
      // would hold only 4.
      int rows = (int)Math.floor(h / (double)z);
      int columns = (int)Math.ceil(n / (double)rows);

      // drop rows that would stay empty
      for(; rows * columns - columns >= n; rows--) {}

      double marginFactor = 0.12;

      // cell size so that columns and rows with margins fit the container
      double size = Math.min(
        this.width / (columns * marginFactor + columns + marginFactor),
        this.height / (rows * marginFactor + rows + marginFactor));

      // The factor is 1/0.9, so items are about 11% larger than size. With size 100, itemSize is
      // 111, the gap is 1 and step is 112.
      int itemSize = (int)Math.rint(
        100 / (100 * 0.5f * 0.9f * 2.0f) * size);

      // spacing between cells
      int m = (int)Math.rint(
        marginFactor * size - (itemSize - size));

      int step = itemSize + m;

      // margins at left and top that center the grid
      int
        mx = (this.width - step * columns - m) / 2,
        my = (this.height - step * rows - m) / 2;

      grid = new CellGrid(columns,
        itemSize, itemSize,  // item size
        m,                   // spacing
        mx, my);             // margin at left and at top
    }

    // Only the first grid built is stored, and later calls reuse it.
    if(this.grid == null)
    {
      this.grid = grid;
    }

    // Row-major order: with 3 columns, index 4 is column 1, row 1.
    int col = i % grid.columns;
    int row = i / grid.columns;

    int
      left = col * (grid.cellWidth + grid.gap),
      top = row * (grid.gap + grid.cellHeight);

    left += grid.marginX;
    top += grid.marginY;

    Rect r = new Rect(left, top,
      left + grid.cellWidth,
      top + grid.cellHeight);
    return r;
  }
}
