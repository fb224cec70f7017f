/*
 * Clips a line segment to a rectangle with Cohen–Sutherland outcodes, working on a copy so the
 * caller's line is left unchanged.
 */
package Science;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class Clipper
{
	 private Rectangle2D.Double _rct;
	 
	 private int clipCode(double x, double y )
	 {
		 // Bits are 8 left, 4 right, 2 below the minimum y and 1 beyond the maximum y; 0 means
		 // inside or on an edge.
		 return( (( x < _rct.x ) ? 8 : 0)
				 |( ( x > _rct.x + _rct.width ) ? 4 : 0)
				 |( ( y < _rct.y ) ? 2 : 0)
				 |( ( y > _rct.y + _rct.height ) ? 1 : 0));
	 } 

	 public  Line2D.Double clipLine( Line2D.Double line, Rectangle2D.Double clip  )
	 {	 
		Line2D.Double re = new Line2D.Double( line.getX1(),
				line.getY1(), line.getX2(), line.getY2());
		  // _rct is shared with clipCode, so one instance must not clip two lines at once.
		  _rct = clip;
		  int cP = clipCode( re.x1, re.y1); 
		  int cQ = clipCode( re.x2, re.y2);

		  while ( ( cP | cQ ) != 0)
		  {
			  if ( ( cP & cQ ) != 0)
			  {
				  // When both ends lie outside the same side, the copy is returned as it stands,
				  // with nothing marking the rejection.
				  return re;  // trivially reject
			  }
			  double dx = re.x2 - re.x1;
			  double dy = re.y2 - re.y1;
			  // P is moved one edge per pass until its code is 0, and only then is Q clipped.
			  if ( cP != 0)
			  {
				  if ( ( cP & 8 ) == 8)
				  {
					  // For example, with the rectangle's x at 0, P at (-2,0) and Q at (2,4),
					  // dy/dx is 1, so y1 gains 2 and P becomes (0,2).
					  re.y1 += ( _rct.x - re.x1 ) * dy/dx;
					  re.x1 = _rct.x;
				  } 
				  else if ( ( cP & 4 ) == 4)
				  {
					  re.y1 += ( _rct.x + _rct.width - re.x1 ) * dy/dx;
					  re.x1 = _rct.x + _rct.width;
				  }
				  else if ( ( cP & 2 ) == 2)
				  {
					  re.x1 += ( _rct.y - re.y1 ) * dx/dy;
					  re.y1 = _rct.y;
				  } 
				  else if ( ( cP & 1 ) == 1)
				  {
					  re.x1 += ( _rct.y + _rct.height - re.y1 ) * dx/dy;
					  re.y1 = _rct.y + _rct.height;
				  }
				  cP = clipCode( re.x1, re.y1);
			  }
			  else
			  {
			 	if ( cQ != 0)
			 	{
				  if ( ( cQ & 8 ) == 8)
				  {
					  re.y2 += ( _rct.x - re.x2 ) * dy/dx;
					  re.x2 = _rct.x;
				  } 
				  else if ( ( cQ & 4 ) == 4)
				  {
					  re.y2 += ( _rct.x + _rct.width - re.x2 ) * dy/dx;
					  re.x2 = _rct.x + _rct.width;
				  }
				  else if ( ( cQ & 2 ) == 2)
				  {
					  re.x2 += ( _rct.y - re.y2 ) * dx/dy;
					  re.y2 = _rct.y;
			 	  } 
				  else if ( ( cQ & 1 ) == 1)
				  {
					  re.x2 += ( _rct.y + _rct.height - re.y2 ) * dx/dy;
					  re.y2 = _rct.y + _rct.height;
				  }
				  cQ = clipCode( re.x2, re.y2);
			 	}
			  }
		  }
		  return re;
	 }		
}
