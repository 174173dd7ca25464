/*
 * Draws one textured, vertex-colored quad of six vertices (two triangles) with OpenGL ES 2.0 and
 * animates its scale and color. Callers first supply vertex, normal, color and texture-coordinate
 * arrays, load one or more textures and build a shader program; setProgram also caches the uniform
 * and attribute locations that draw later feeds. Each frame, update advances the GLAnimation, then
 * rebuilds the model matrix and the per-vertex colors. draw combines the model matrix with the
 * shared view and projection in GLHelper before the draw call. checkHover tests a 2D point against
 * the bounding box and starts a shrink or restore scale animation on entry or exit.
 */
package com.lge.settings.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.lge.settings.vr.Animation.GLAnimation;
import com.lge.settings.vr.Math3d.Vector3f;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLObject {

    /**
     * Supplies scale and color interpolation; update reads its enable flags and current values
     * each frame.
     */
    protected GLAnimation animation = null;
    /**
     * RGBA color written from the color animation and spread over all six vertices by updateColor.
     */
    protected float[] color = null;
    protected boolean updatedColor = false;

    protected Context baseContext = null;
    protected String name = "GLObject";

    /**
     * Texture handles from GLHelper; draw binds the one at currentTextureIndex, so that index must
     * stay below this array's length.
     */
    protected int[] textureDatas;

    /**
     * Preset white RGBA colors with alpha 0 and alpha 1.
     */
    protected float[] Alpha0;
    protected float[] Alpha1;
    /**
     * Six RGBA entries, one per vertex of the two triangles; starts as white at alpha 0.2 and is
     * overwritten by updateColor.
     */
    protected float[] OBJECT_COLORS;

    protected int currentTextureIndex;

    /**
     * 4x4 matrices in the column-major layout used by android.opengl.Matrix; modelView and
     * modelViewProjection are recomputed in every draw.
     */
    protected float[] modelMatrix, modelView, modelViewProjection;

    protected FloatBuffer bufVertices;
    protected FloatBuffer bufNormals;
    protected FloatBuffer bufColors;
    protected FloatBuffer bufTexCoords;

    /**
     * Uniform locations looked up by setProgram; GL reports -1 for a name the linked program does
     * not use, and uniform calls on -1 have no effect.
     */
    protected int modelParam;
    protected int modelViewParam;
    protected int modelViewProjectionParam;
    protected int lightPosParam;
    protected int textureParam;

    /**
     * Attribute locations looked up by setProgram and bound to the vertex buffers in draw.
     */
    protected int positionParam;
    protected int normalParam;
    protected int colorParam;
    protected int texCoordParam;

    protected int objectProgram;

    /**
     * World position recorded by translateM and reused by updateMatrix and the bounding box test.
     */
    protected Vector3f position;
    /**
     * Half extents around position when used alone; once boundingBox2 is set, it holds the lower x
     * and upper y limits of the offset position minus point.
     */
    protected Vector3f boundingBox;
    /**
     * Upper x and lower y limits for the two-corner test; no method clears it once set, so the
     * three-value setter doesn't bring back the half-extent test.
     */
    private Vector3f boundingBox2 = null;

    protected Vector3f scale;
    /**
     * Hover result of the previous and current checkHover call, compared to detect entry and exit.
     */
    protected boolean prevHover, hover;

    public GLObject(Context context) {
        Alpha0 = new float[]{1.0f, 1.0f, 1.0f, 0.0f};
        Alpha1 = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
        OBJECT_COLORS = new float[]{
                1.0f, 1.0f, 1.0f, 0.2f,
                1.0f, 1.0f, 1.0f, 0.2f,
                1.0f, 1.0f, 1.0f, 0.2f,
                1.0f, 1.0f, 1.0f, 0.2f,
                1.0f, 1.0f, 1.0f, 0.2f,
                1.0f, 1.0f, 1.0f, 0.2f
        };

        baseContext = context;

        modelMatrix = new float[16];
        modelView = new float[16];
        modelViewProjection = new float[16];

        animation = new GLAnimation();

        // Starts at the origin with unit scale and a unit box, so the default test accepts points
        // less than one unit away on x and y.
        position = Vector3f.Zero.copy();
        scale = Vector3f.One.copy();
        color = new float[4];

        boundingBox = Vector3f.One.copy();

        prevHover = false;
        hover = false;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVertices(float[] verts) {
        // Direct buffer of 4 bytes per float in native byte order, as GL reads client-side vertex
        // data; the position is rewound to 0 so the attribute pointer starts at the first value.
        // Each call allocates a new buffer.
        ByteBuffer bbButtonVertices = ByteBuffer.allocateDirect(verts.length * 4);
        bbButtonVertices.order(ByteOrder.nativeOrder());

        bufVertices = bbButtonVertices.asFloatBuffer();
        bufVertices.put(verts);
        bufVertices.position(0);
    }

    /**
     * Also reached on every color animation frame through updateColor, which allocates a fresh
     * buffer each time.
     */
    public void setVertexColors(float[] colors) {
        ByteBuffer bbButtonColors = ByteBuffer.allocateDirect(colors.length * 4);
        bbButtonColors.order(ByteOrder.nativeOrder());

        bufColors = bbButtonColors.asFloatBuffer();
        bufColors.put(colors);
        bufColors.position(0);
    }

    public void setNormals(float[] normals) {
        ByteBuffer bbButtonNormals = ByteBuffer.allocateDirect(normals.length * 4);
        bbButtonNormals.order(ByteOrder.nativeOrder());

        bufNormals = bbButtonNormals.asFloatBuffer();
        bufNormals.put(normals);
        bufNormals.position(0);
    }

    public void setTexCoords(float[] texCoords) {
        ByteBuffer bbButtonTexCoords = ByteBuffer.allocateDirect(texCoords.length * 4);
        bbButtonTexCoords.order(ByteOrder.nativeOrder());

        bufTexCoords = bbButtonTexCoords.asFloatBuffer();
        bufTexCoords.put(texCoords);
        bufTexCoords.position(0);
    }

    /**
     * Replaces any previous handle array and resets the selected texture to the first one.
     */
    public void loadTextures(int[] res_ids) {
        currentTextureIndex = 0;
        textureDatas = new int[res_ids.length];

        for (int i = 0; i < res_ids.length; i++) {
            textureDatas[i] = GLHelper.loadTexture(baseContext, res_ids[i]);
        }
    }

    public void loadTexture(Bitmap bitmap) {
        currentTextureIndex = 0;
        textureDatas = new int[1];
        textureDatas[0] = GLHelper.loadTexture(bitmap);
    }

    public int getTextureIndex() { return currentTextureIndex; }
    public void setTextureIndex(int index) { currentTextureIndex = index; }

    /**
     * Compiles both shaders from raw resources, links them and leaves the program current; all
     * four attribute arrays are then enabled, so all four vertex buffers must be set before draw.
     */
    public void setProgram(int res_vs, int res_fs) {
        int vs = GLHelper.loadGLShader(baseContext, GLES20.GL_VERTEX_SHADER, res_vs);
        int gs = GLHelper.loadGLShader(baseContext, GLES20.GL_FRAGMENT_SHADER, res_fs);
        objectProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(objectProgram, vs);
        GLES20.glAttachShader(objectProgram, gs);
        GLES20.glLinkProgram(objectProgram);
        GLES20.glUseProgram(objectProgram);

        GLHelper.checkGLError("GLObject program");

        modelParam = GLES20.glGetUniformLocation(objectProgram, "u_Model");
        modelViewParam = GLES20.glGetUniformLocation(objectProgram, "u_MVMatrix");
        modelViewProjectionParam = GLES20.glGetUniformLocation(objectProgram, "u_MVPMatrix");
        lightPosParam = GLES20.glGetUniformLocation(objectProgram, "u_LightPos");
        textureParam = GLES20.glGetUniformLocation(objectProgram, "u_Texture");

        positionParam = GLES20.glGetAttribLocation(objectProgram, "a_Position");
        normalParam = GLES20.glGetAttribLocation(objectProgram, "a_Normal");
        colorParam = GLES20.glGetAttribLocation(objectProgram, "a_Color");
        texCoordParam = GLES20.glGetAttribLocation(objectProgram, "a_TexCoordinate");

        GLES20.glEnableVertexAttribArray(positionParam);
        GLES20.glEnableVertexAttribArray(normalParam);
        GLES20.glEnableVertexAttribArray(colorParam);
        GLES20.glEnableVertexAttribArray(texCoordParam);

        GLHelper.checkGLError("Button program params");
    }

    public void setScaleAnimation(Vector3f begin, Vector3f end, float duration) {
        animation.setScale(begin, end, duration);
    }

    public void setScaleAnimationBounce(Vector3f begin, Vector3f end, float duration) {
        animation.setScaleBounce(begin, end, duration);
    }

    public void setColorAnimation(float[] begin, float[] end, float duration) {
        animation.setColor(begin, end, duration);
    }

    public void setBoundingBox(float x, float y, float z) {
        boundingBox.set(x, y, z);
    }

    public void setBoundingBox(float x1, float y1, float x2, float y2) {
        boundingBox.set(x1, y1, 0.0f);
        boundingBox2 = new Vector3f(x2, y2, 0.0f);
    }

    /**
     * Uses position minus point, not point minus position. Example with position (0,0) and box
     * (1,1): point (0.5,-0.5) gives offset (-0.5,0.5), both magnitudes below 1, so true. With
     * setBoundingBox(-2,1,2,-1), point (1,0.5) gives offset (-1,-0.5), inside -2<x<2 and -1<y<1,
     * so true.
     */
    public boolean checkBoundingBox(float x, float y) {
        Vector3f cp = Vector3f.sub(position, new Vector3f(x, y, 0));
        if (boundingBox2 == null)
            return (Math.abs(cp.x) < boundingBox.x) && (Math.abs(cp.y) < boundingBox.y);
        else
            return (cp.x > boundingBox.x) && (cp.x < boundingBox2.x) && (cp.y < boundingBox.y) && (cp.y > boundingBox2.y);
    }

    /**
     * Returns true only on the call where the point enters the box; entering starts a 0.3-long
     * scale-down from the current scale to 0.9, leaving starts a return to 1.
     */
    public boolean checkHover(float x, float y) {
        prevHover = hover;
        hover = checkBoundingBox(x, y);
        if (hover && !prevHover)
            setScaleAnimation(scale, new Vector3f(0.9f, 0.9f, 0.9f), 0.3f);
        else if (!hover && prevHover)
            setScaleAnimation(scale, Vector3f.One.copy(), 0.3f);
        return (hover && !prevHover);
    }

    public boolean isHover() {
        return hover;
    }

    public Vector3f getScale() { return scale; }

    public void setIdentityM() {
        Matrix.setIdentityM(modelMatrix, 0);
    }

    /**
     * Records the position as well as post-multiplying, so updateMatrix can rebuild the matrix
     * later.
     */
    public void translateM(float x, float y, float z) {
        position.set(x, y, z);
        Matrix.translateM(modelMatrix, 0, x, y, z);
    }

    /**
     * Rotation is not recorded, so the next updateMatrix rebuild produces a matrix without it.
     */
    public void rotateM(float a, float x, float y, float z) {
        Matrix.rotateM(modelMatrix, 0, a, x, y, z);
    }

    /**
     * Records the scale and also hands it to the animation, besides post-multiplying the matrix.
     */
    public void scaleM(float x, float y, float z) {
        scale.set(x, y, z);

        if (animation != null) animation.setScale(x, y, z);

        Matrix.scaleM(modelMatrix, 0, x, y, z);
    }

    public float[] getModelMatrix() {
        return modelMatrix;
    }

    public void update(float dt) {

        if (animation != null) {

            if (animation.enableScale) {
                animation.update(dt);

                // Takes the animation's vector by reference, so scale and the animation's current
                // scale are the same object afterwards.
                scale = animation.currentScale;

                // Rebuilds the matrix from the stored position and the new scale.
                updateMatrix();
            }

            if (animation.enableColor) {
                animation.updateColor(dt);

                // Copies exactly four floats, so currentColor must hold at least RGBA.
                System.arraycopy(animation.currentColor, 0, color, 0, 4);

                updateColor();
            }

        }

    }

    public void updateMatrix() {
        // Identity comes first, otherwise translate and scale would stack on the previous frame's
        // matrix. Translate then scale post-multiply to T times S, so vertices are scaled about
        // the object's own origin before being moved to position.
        setIdentityM();
        translateM(position.x, position.y, position.z);
        scaleM(scale.x, scale.y, scale.z);
    }

    public void updateColor() {
        // Fills all six per-vertex slots with the same RGBA, then uploads a new color buffer.
        for (int i = 0; i < 6; i++) {
            System.arraycopy(color, 0, OBJECT_COLORS, i * 4, 4);
        }
        setVertexColors(OBJECT_COLORS);
    }

    public void draw() {
        // Model-view is view times model and MVP is perspective times model-view, using the shared
        // matrices in GLHelper.
        Matrix.multiplyMM(modelView, 0, GLHelper.view, 0, modelMatrix, 0);
        Matrix.multiplyMM(modelViewProjection, 0, GLHelper.perspective, 0, modelView, 0);

        // Blends by source alpha so the translucent vertex colors and texture mix with what was
        // drawn behind.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glUseProgram(objectProgram);

        GLES20.glUniform3fv(lightPosParam, 1, GLHelper.lightPosInEyeSpace, 0);
        GLES20.glUniformMatrix4fv(modelParam, 1, false, modelMatrix, 0);
        GLES20.glUniformMatrix4fv(modelViewParam, 1, false, modelView, 0);
        GLES20.glUniformMatrix4fv(modelViewProjectionParam, 1, false, modelViewProjection, 0);

        // Components per vertex: 3 for position and normal, 4 for color, 2 for texture
        // coordinates; stride 0 means tightly packed.
        GLES20.glVertexAttribPointer(positionParam, 3, GLES20.GL_FLOAT, false, 0, bufVertices);
        GLES20.glVertexAttribPointer(normalParam, 3, GLES20.GL_FLOAT, false, 0, bufNormals);
        GLES20.glVertexAttribPointer(colorParam, 4, GLES20.GL_FLOAT, false, 0, bufColors);

        GLES20.glVertexAttribPointer(texCoordParam, 2, GLES20.GL_FLOAT, false, 0, bufTexCoords);

        // The sampler uniform is set to unit 0 to match the texture bound here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureDatas[currentTextureIndex]);
        GLES20.glUniform1i(textureParam, 0);

        // Draws six vertices, the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

        // Blending is switched off again so later draws start with it disabled.
        GLES20.glDisable(GLES20.GL_BLEND);

        GLHelper.checkGLError("drawing object");
    }

}
