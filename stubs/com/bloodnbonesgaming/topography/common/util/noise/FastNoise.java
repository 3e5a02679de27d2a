// Stand-in for the world-preset mod's FastNoise: fractal 2D noise on the octave noise's gradient noise, -1..1.
package com.bloodnbonesgaming.topography.common.util.noise;

public class FastNoise
{
    /**
     * Only these two noise types exist here; the FastNoise library's NoiseType also offers value,
     * Perlin, cellular, white and cubic noise.
     */
    public enum NoiseType { Simplex, SimplexFractal }

    public enum FractalType { FBM, Billow, RigidMulti }

    private final OpenSimplexNoiseGeneratorOctaves base;
    private NoiseType type = NoiseType.Simplex;
    private FractalType fractal = FractalType.FBM;
    private float frequency = 0.01F, gain = 0.5F;
    private int octaves = 3;

    public FastNoise(int seed) { base = new OpenSimplexNoiseGeneratorOctaves(seed); }

    public void SetNoiseType(NoiseType type) { this.type = type; }

    public void SetFrequency(float frequency) { this.frequency = frequency; }

    public void SetFractalOctaves(int octaves) { this.octaves = octaves; }

    public void SetFractalType(FractalType fractal) { this.fractal = fractal; }

    public void SetFractalGain(float gain) { this.gain = gain; }

    public float GetNoise(float x, float y)
    {
        int n = type == NoiseType.Simplex ? 1 : octaves;
        double sum = 0, amplitude = 1, total = 0, f = frequency;
        for (int i = 0; i < n; i++)
        {
            double v = base.noise(x * f, y * f, i + 0.5);
            sum += amplitude * (fractal == FractalType.RigidMulti ? 1 - 2 * Math.abs(v) : fractal == FractalType.Billow ? 2 * Math.abs(v) - 1 : v);
            total += amplitude;
            amplitude *= gain;
            f *= 2;
        }
        return (float) (sum / total);
    }
}
