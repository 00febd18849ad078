41
- Delay -
active: false
- Duration -
lowMin: 600
lowMax: 600
- Count -
min: 0
max: 12
- Emission -
lowMin: 0
lowMax: 0
highMin: 20
highMax: 20
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Life -
lowMin: 0
lowMax: 0
highMin: 500
highMax: 500
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Life Offset -
active: false
- X Offset -
active: false
- Y Offset -
active: false
- Spawn Shape -
shape: point
- Spawn Width -
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Spawn Height -
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- X Scale -
lowMin: 0
lowMax: 0
highMin: 10
highMax: 10
relative: false
scalingCount: 2
scaling0: 1
scaling1: 0.3
timelineCount: 2
timeline0: 0
timeline1: 1
- Y Scale -
active: false
- Velocity -
active: true
lowMin: 0
lowMax: 0
highMin: 40
highMax: 40
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Angle -
active: true
lowMin: 0
lowMax: 0
highMin: 360
highMax: 360
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Rotation -
active: false
- Wind -
active: false
- Gravity -
active: false
- Tint -
colorsCount: 3
colors0: 1
colors1: 0.95
colors2: 0.5
timelineCount: 1
timeline0: 0
- Transparency -
lowMin: 0
lowMax: 0
highMin: 1
highMax: 1
relative: false
scalingCount: 2
scaling0: 1
scaling1: 0
timelineCount: 2
timeline0: 0
timeline1: 1
- Options -
attached: false
continuous: false
aligned: false
additive: true
behind: false
premultipliedAlpha: false
spriteMode: single
- Image Paths -
dot.png

