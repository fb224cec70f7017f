package Science;

import java.awt.geom.Line2D;

/**
 * Copies pixels of a row-major image, width iX, along a line into iOut. The shared counter _i is
 * why getLine is synchronized.
 */
public class BresenhamScan{

	private int _i = 0;
	private int _iX;
	private int _iY;	
	/**
	 * Improved Bresenham line algorithm
	 */
	public void getlineImproved( int x0, int y0, int x1, int y1, int[] iImg, int[] iOut ) 
	{		
		//Scan line from (x0,y0) to (x1,y1), copying the image pixels into iOut
		float b,m;
		// Uses _iX and continues from _i as the last getLine left them. The start pixel is not
		// copied, and nothing is copied when both deltas are zero.
		int x,y,index;
		int dx = x1-x0;
		int dy = y1-y0;
		if ( Math.abs(dx) > Math.abs(dy) ) 
		{    // slope < 1
			 m = (float) dy/ (float) dx;      // compute slope
			 b = y0 - m*x0;
			 dx = (dx < 0) ? -1 : 1;
			 while (x0 != x1) 
			{
			 x0 += dx;
			 // Truncates toward zero rather than rounding; for example m=0.5 and x=3 give 1.5,
			 // which becomes 1.
			 y = (int)(( m*x0 + b));
			 x=x0;
			 index = y * _iX + x;
			 iOut[_i++] = iImg[ index];
			}
		}
		else if (dy != 0) 
		{    // slope >=1
			 m = (float) dx/ (float) dy;      // compute slope
			 b = x0 - m*y0;
			 dy = (dy < 0) ? -1 : 1;
			 while (y0 != y1) 
			 {
				y0 += dy;
				index = (int)( y0 * _iX + ( m*y0 + b));
				iOut[_i++] = iImg[ index];
			 }
		}
	  
	}

	//xS,yS = start point, xE,yE, end point
	public  synchronized  int getLine( int[] iImg, int iX, int iY, int[] iOut, Line2D.Double ll)
	{
		// Endpoints are truncated toward zero, so 2.9 becomes 2 and -0.5 becomes 0.
		int xS = (int) ll.x1;
		int yS = (int) ll.y1;
		int xE = (int) ll.x2;
		int yE = (int) ll.y2;

		// The count restarts on each call. iOut needs at least max(|dx|,|dy|)+1 slots.
		_i = 0;
		_iX = iX;
		_iY = iY;
		
		int dx = xE - xS;
		int dy = yE - yS;
		
		if (dx == 0) //vertical line, don't compute slope
		{
			// for consistency,insure bottom point is first
			PosSteep( iImg, iOut, xS, yS, xE, yE );
		}
		else
		{
			double slope = (double)dy / (double)dx;
			// A slope of exactly 1 goes to PosShallow and exactly -1 to NegSteep. A horizontal
			// line (slope 0) falls through to NegShallow.
			if (slope > 0)  // lines in octants 1,2,7 & 8
			{
				if (slope > 1)          // line in octants 2 & 7
				{
					PosSteep( iImg, iOut, xS, yS, xE, yE );
				}
				else                    // line in octants 1 & 8
				{  
					PosShallow( iImg, iOut, xS, yS, xE, yE );
				}
			}
			else                    // lines in octants 3,4,5 & 6
			{
			     if (slope > -1)     // line in octants 4 & 5
			     {
					NegShallow( iImg, iOut, xS, yS, xE, yE );
			     }
			     else                // line in octants 3 & 6
			     {
					NegSteep( iImg, iOut, xS, yS, xE, yE );
			     }
			}
		}		
		return( _i );
	}
	
   /**
    * dx and dy hold the absolute deltas. For (0,0)-(4,2), p starts at 0, with incPos 4 and
    * incPosAll -4, giving (0,0),(1,1),(2,1),(3,2),(4,2).
    */
   public void PosShallow( int[] iImg, int[] iOut, int xS, int yS, int xE, int yE)   //deltaX * slope <= delta Y
	{
	    int index;
	    int p;
	    int x, xend, y;
	    int dx = Math.abs( xS - xE);
	    int dy = Math.abs( yS - yE);
	    int incPos, incPosAll;
	   
	   p = 2 * dy - dx;
	   incPos = 2 * dy;
	   incPosAll = 2 * ( dy - dx);
	   
	    // Walks from the left end; with a positive slope y only increases.
	    if ( xS > xE) 
	    {
	        x = xE;
	        y = yE;
	        xend = xS;
	     }  
	    else 
	    {
	        x = xS;
	        y = yS;
	        xend = xE;
	     }
	    index = y * _iX + x;  
	    iOut[ _i ++ ] = iImg[ index ];
	    
        while( x < xend) 
        {
	        x=x+1;  
	        if (p < 0) 
	        {
              p = p + incPos;
	        }
	        else 
	        {
              ++y;
              p = p + incPosAll;
	         }
	         index = y * _iX + x;
	         iOut[_i ++] = iImg[ index ];
	    }
    }
   
   public void PosSteep( int[] iImg, int[] iOut, int xS, int yS, int xE, int yE)   //Check for vertical line!
	{
	    int index;
	    int p;
	    int dx = Math.abs( xS - xE);
	    int dy = Math.abs( yS - yE);
	    int incPos, incPosAll;
	    
	    // Increment y by 1 every pixel
	    p = 2 * dx - dy;
	    incPos = 2 * dx;
	    incPosAll = 2 * ( dx - dy);
	    int x, y, yend;
	    y=yS;yend = yE;x = xS;

	    // A vertical line is copied bottom-to-top inclusive here, and the blocks below skip it
	    // because xS == xE.
	    if ( xS == xE)
	    {   	 //check for vertical line
			 if ( yE > yS)
			 {
			    yend = yE;
			    y = yS;
			 }
			 else
			 {
			    yend = yS;
			    y = yE;
			 }
			 while( y <= yend) 
		        {
		        	index = y * _iX + xS;
				 	iOut[ _i++] = iImg[ index ];
		            y=y+1; 
		        }		
		     }
	    
	    // For a positive slope the left end also has the smaller y, so the loop only needs to step
	    // y upward.
	    if ( xS > xE) 
	    {
	    	// start from the lower end point
	    	x = xE;
	    	y = yE;
	    	yend = yS;
	    }  
	    
	    if ( xS < xE) 
	    {
		    x=xS;
		    y=yS;
		    yend = yE;
	    }
	    
	    if ( xS != xE)
	    {	    	   
	    	index = y * _iX + x;
	    	iOut[ _i ++] = iImg[ index ];
	        while( y < yend) 
	        {
	            y=y+1;  
		        if (p < 0) 
		        {
	                	p = p + incPos;
		        }
		        else 
		        {
	                ++x;
	                p = p + incPosAll;
		         }
		         index = y * _iX + x;
		         iOut[  _i ++ ] = iImg[ index  ];
	        }
	    }
	}	
   
	/**
	 * Walks from the left end while y decreases. For a horizontal line dy is 0, so p stays
	 * negative and y never changes.
	 */
	public void NegShallow( int[] iImg, int[] iOut, int xS, int yS, int xE, int yE)   // slope * deltaX <= -deltaY
	{
	    int dx = Math.abs( xE - xS);
	    int dy = Math.abs( yE - yS);
	    int incAll;
	    int x, y, xend;
	    int p = 2 * dy - dx;
	    incAll = 2 * dy;
	    
        int twoDyMinusDx = 2 * (dy-dx);
	    if ( xS > xE) 
	    {
	            x = xE;
	            y = yE;
	            xend = xS;
	     }  
	    else 
	    {
	            x = xS;
	            y = yS;
	            xend = xE;
	     }
	    int index = y * _iX + x;  
		// The start pixel is copied only if its index falls inside iImg.
		if (( _i <= iOut.length) && ( index < iImg.length))
		{
		    iOut[  _i ++ ] = iImg[ index ];
		       while( x < xend) 
		       {
	               x=x+1;
		                
	               if (p < 0) 
	               {
	              		p = p + incAll;
	               }
	               else 
	               {
	              		--y;
		        	  // Stopping here returns fewer samples than the line length.
		        	  if ( y < 0) 
		        	  {
	        		// outside image
		        		break;
				  }
	              		p = p + twoDyMinusDx;
	               }	        	
	             index = y * _iX + x; 
	             iOut[_i ++] = iImg[ index ];
	         }
		}
    }
	
	/**
	 * Starts at the left end, which has the larger y, and steps y down to yend, advancing x when p
	 * >= 0.
	 */
	public void NegSteep( int[] iImg, int[] iOut, int xS, int yS, int xE, int yE)   //Check for vertical line!
	{
	    int dx = Math.abs( xE - xS);
	    int dy = Math.abs( yE - yS);
	    int yend, twoDxMinusDy, twoDx;
		int x, y;
		int p = 2 * dx - dy;
		twoDxMinusDy =  2 * ( dx - dy); 
		twoDx = 2 * dx;  
		if ( xS > xE) 
	    {
	    	x = xE;
	    	y = yE;
	    	yend = yS;
	    }  
	    else 
	    {
	        x = xS;
	        y = yS;
	        yend = yE;
	     }
	    int index = y * _iX + x;  
	   
	    iOut[ _i ++ ] = iImg[ index ];
        while( y > yend) 
        {
           y=y-1;
	       if (p < 0) 
	       {
	              p = p + twoDx;
	       }
	       else 
	       {
	              ++x;
	              p = p + twoDxMinusDy;
	       }	        	
	         index = y * _iX + x;
             iOut[ _i ++ ] = iImg[ index ];  
          }
		
	}
}
