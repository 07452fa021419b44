package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Random;

/**
 * Stand-in for the particle library's emitter. Copies of one bitmap leave the emit point in random
 * directions, accelerate, turn and fade out, drawn in a view that the emitter adds to the parent.
 * A ~16 ms tick on the main looper moves them; it stops when nothing is emitted or alive.
 * Speeds are in px/ms, acceleration in px/ms², rotation speeds in degrees/s.
 */
public class ParticleEmitter implements Runnable {
    public Activity activity;
    public int maxParticles;
    public Bitmap bitmap;
    public long timeToLive;
    public int parentViewId;
    public float accelX, accelY;
    public float speedMin, speedMax;
    public float rotationSpeedMin, rotationSpeedMax;
    public long fadeOut;
    public Interpolator fadeInterpolator;
    public int emitX, emitY, particlesPerSecond;
    public boolean emitting, running;
    public float pending;
    public long lastTick;
    public ArrayList<Particle> particles = new ArrayList<Particle>();
    public Random random = new Random();
    public Handler handler = new Handler(Looper.getMainLooper());
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Matrix matrix = new Matrix();
    public ViewGroup parent;
    public View drawView;

    public static class Particle {
        public float x, y, speedX, speedY, rotationSpeed;
        public long born;
    }

    public ParticleEmitter(Activity activity, int maxParticles, Bitmap bitmap, long timeToLive, int parentViewId) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.bitmap = bitmap;
        this.timeToLive = timeToLive;
        this.parentViewId = parentViewId;
    }

    public void setAcceleration(float acceleration, int angle) {
        this.accelX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
        this.accelY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
    }

    public void setSpeedRange(float min, float max) {
        this.speedMin = min;
        this.speedMax = max;
    }

    public void setRotationSpeedRange(float min, float max) {
        this.rotationSpeedMin = min;
        this.rotationSpeedMax = max;
    }

    public void setFadeOut(long ms, Interpolator interpolator) {
        this.fadeOut = ms;
        this.fadeInterpolator = interpolator;
    }

    public void emit(int x, int y, int particlesPerSecond) {
        this.updateEmitPoint(x, y);
        this.particlesPerSecond = particlesPerSecond;
        this.emitting = true;
        if (this.drawView == null) {
            this.parent = (ViewGroup) this.activity.findViewById(this.parentViewId);
            this.drawView = new View(this.activity) {
                @Override
                protected void onDraw(Canvas canvas) {
                    ParticleEmitter.this.draw(canvas);
                }
            };
            this.parent.addView(this.drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!this.running) {
            this.running = true;
            // The first particle leaves at the first tick.
            this.pending = 1f;
            this.lastTick = SystemClock.uptimeMillis();
            this.handler.postDelayed(this, 16L);
        }
    }

    public void updateEmitPoint(int x, int y) {
        this.emitX = x;
        this.emitY = y;
    }

    public void stopEmitting() {
        this.emitting = false;
    }

    // One tick: drops the particles whose time is up, emits new ones and redraws.
    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        for (int i = this.particles.size() - 1; i >= 0; i--) {
            if (now - this.particles.get(i).born >= this.timeToLive) {
                this.particles.remove(i);
            }
        }
        if (this.emitting) {
            this.pending += this.particlesPerSecond * (now - this.lastTick) / 1000f;
            for (; this.pending >= 1f; this.pending--) {
                if (this.particles.size() < this.maxParticles) {
                    Particle p = new Particle();
                    double direction = this.random.nextDouble() * 2 * Math.PI;
                    float speed = this.speedMin + this.random.nextFloat() * (this.speedMax - this.speedMin);
                    p.x = this.emitX;
                    p.y = this.emitY;
                    p.speedX = (float) (speed * Math.cos(direction));
                    p.speedY = (float) (speed * Math.sin(direction));
                    p.rotationSpeed = this.rotationSpeedMin + this.random.nextFloat() * (this.rotationSpeedMax - this.rotationSpeedMin);
                    p.born = now;
                    this.particles.add(p);
                }
            }
        }
        this.lastTick = now;
        this.drawView.invalidate();
        if (this.emitting || !this.particles.isEmpty()) {
            this.handler.postDelayed(this, 16L);
        } else {
            this.running = false;
            this.parent.removeView(this.drawView);
            this.drawView = null;
        }
    }

    public void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        for (Particle p : this.particles) {
            float t = now - p.born;
            float alpha = 1f;
            if (this.fadeOut > 0 && t > this.timeToLive - this.fadeOut) {
                alpha = 1f - this.fadeInterpolator.getInterpolation(Math.min(1f, (t - (this.timeToLive - this.fadeOut)) / this.fadeOut));
            }
            this.paint.setAlpha((int) (255 * alpha));
            this.matrix.setTranslate(-this.bitmap.getWidth() / 2f, -this.bitmap.getHeight() / 2f);
            this.matrix.postRotate(p.rotationSpeed * t / 1000f);
            this.matrix.postTranslate(p.x + p.speedX * t + this.accelX * t * t / 2, p.y + p.speedY * t + this.accelY * t * t / 2);
            canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
        }
    }
}
