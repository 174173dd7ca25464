/*
 * Represents a plane by a point on it and a normal vector, and clips a line segment against it.
 * intersect returns an empty array, a single crossing point, or both endpoints when the segment
 * lies in the plane.
 */
package com.lge.settings.vr.Math3d;

public class Plane3f {
    private static final String TAG = Plane3f.class.getSimpleName();
    private static final float epsilon = 0.0001f;

    public Vector3f point;
    public Vector3f normal;
    
    public Plane3f() {}
    public Plane3f(Vector3f point, Vector3f normal) { 
    	this.point = point;
    	this.normal = normal;
    }
    public Plane3f set(Vector3f point, Vector3f normal) {
    	this.point = point;
    	this.normal = normal;
    	return this;
    }
    
    public Plane3f set(Plane3f plane) {
    	this.point = plane.point;
    	this.normal = plane.normal;
    	return this;
    }
    
   
    public Vector3f[] intersect(Vector3f start, Vector3f end) {
    	Vector3f intersect = null;
    	Vector3f u = Vector3f.sub(end, start);
    	Vector3f w = Vector3f.sub(start, point);
    	
    	float D = Vector3f.dot(normal, u);
    	float N = -Vector3f.dot(normal, w);
    	float t;
    	
    	// A near-zero D means the segment is parallel to the plane; the threshold applies to raw
    	// dot products, so it depends on the lengths of the normal and the segment.
    	if(Math.abs(D) < epsilon) {
    		if(Math.abs(N) < epsilon) { // on plane
    			return new Vector3f[] { start, end };
    		}    		
    		return new Vector3f[] { };
    	}
    	
    	// compute intersect parameter
    	t = N / D;
    	if( t < 0 || t > 1) // off segment
    	{
    		return new Vector3f[] { };
    	}
    	
    	intersect = Vector3f.add(start, new Vector3f(u.x*t, u.y*t, u.z*t)); // compute intersect point
    	return new Vector3f[] { intersect };
    }
 
}
