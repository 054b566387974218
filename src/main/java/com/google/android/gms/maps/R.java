package com.google.android.gms.maps;

public final class R {

    public static final class attr {
        public static int ambientEnabled = 2130968624;
        public static int backgroundColor = 2130968646;
        public static int cameraBearing = 2130968721;
        public static int cameraMaxZoomPreference = 2130968722;
        public static int cameraMinZoomPreference = 2130968723;
        public static int cameraTargetLat = 2130968724;
        public static int cameraTargetLng = 2130968725;
        public static int cameraTilt = 2130968726;
        public static int cameraZoom = 2130968727;
        public static int latLngBoundsNorthEastLatitude = 2130969175;
        public static int latLngBoundsNorthEastLongitude = 2130969176;
        public static int latLngBoundsSouthWestLatitude = 2130969177;
        public static int latLngBoundsSouthWestLongitude = 2130969178;
        public static int liteMode = 2130969274;
        public static int mapId = 2130969279;
        public static int mapType = 2130969280;
        public static int uiCompass = 2130969842;
        public static int uiMapToolbar = 2130969843;
        public static int uiRotateGestures = 2130969844;
        public static int uiScrollGestures = 2130969845;
        public static int uiScrollGesturesDuringRotateOrZoom = 2130969846;
        public static int uiTiltGestures = 2130969847;
        public static int uiZoomControls = 2130969848;
        public static int uiZoomGestures = 2130969849;
        public static int useViewLifecycle = 2130969854;
        public static int zOrderOnTop = 2130969885;

        private attr() {
        }
    }

    public static final class id {
        public static int hybrid = 2131296609;
        public static int none = 2131296810;
        public static int normal = 2131296811;
        public static int satellite = 2131296918;
        public static int terrain = 2131297052;

        private id() {
        }
    }

    private R() {
    }

    public static final class styleable {
        public static int MapAttrs_ambientEnabled = 0;
        public static int MapAttrs_backgroundColor = 1;
        public static int MapAttrs_cameraBearing = 2;
        public static int MapAttrs_cameraMaxZoomPreference = 3;
        public static int MapAttrs_cameraMinZoomPreference = 4;
        public static int MapAttrs_cameraTargetLat = 5;
        public static int MapAttrs_cameraTargetLng = 6;
        public static int MapAttrs_cameraTilt = 7;
        public static int MapAttrs_cameraZoom = 8;
        public static int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static int MapAttrs_liteMode = 13;
        public static int MapAttrs_mapId = 14;
        public static int MapAttrs_mapType = 15;
        public static int MapAttrs_uiCompass = 16;
        public static int MapAttrs_uiMapToolbar = 17;
        public static int MapAttrs_uiRotateGestures = 18;
        public static int MapAttrs_uiScrollGestures = 19;
        public static int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static int MapAttrs_uiTiltGestures = 21;
        public static int MapAttrs_uiZoomControls = 22;
        public static int MapAttrs_uiZoomGestures = 23;
        public static int MapAttrs_useViewLifecycle = 24;
        public static int MapAttrs_zOrderOnTop = 25;
        public static int[] MapAttrs = {2130968624, 2130968646, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130969175, 2130969176, 2130969177, 2130969178, 2130969274, 2130969279, 2130969280, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969854, 2130969885};

        private styleable() {
        }
    }
}
