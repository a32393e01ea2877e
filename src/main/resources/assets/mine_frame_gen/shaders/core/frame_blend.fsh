#version 330

uniform sampler2D PreviousSampler;
uniform sampler2D CurrentSampler;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec4 previous = texture(PreviousSampler, texCoord);
    vec4 current = texture(CurrentSampler, texCoord);
    fragColor = vec4(mix(previous.rgb, current.rgb, 0.5), 1.0);
}
