/*
 * Turns rows of match events into drawable Shape records; each Shape holds one record's points,
 * colour, type, alpha and font settings. getShapes walks the rows and picks a colour from the
 * row's shape-type string and its flags. It then hands the row to one of four private builders,
 * which convert 0–100 percentage coordinates into a flat point array and append a new Shape to the
 * list passed down. Output order follows input order, and rows whose type matches no branch add
 * nothing.
 */
package com.privibex.statszone.widget;

import android.content.Context;

import com.privibex.model.TableRowModel;
import com.privibex.statszone.utils.AppColors;
import com.privibex.statszone.utils.AppUtil;

import java.util.ArrayList;

public class Shape {
    public float x;
    public float y;
    public float fontSize;
    public String name;
    /**
     * Starts at 255, the fully opaque Android paint alpha; resetShapeAlpha restores this value and
     * clears the animation flag.
     */
    public int alpha = 255;
    /**
     * Flat coordinates read in pairs: four values (start x, start y, end x, end y) for passes and
     * shots, and two for single-point events.
     */
    private Float[] xyPoints;
    private int type;
    private int color;
    private boolean animatiom;
    /**
     * Package-private; every builder copies it from the row's getMin.
     */
    int min;

    public boolean isAnimatiom() {
        return animatiom;
    }

    public void setAnimatiom(boolean animatiom) {
        this.animatiom = animatiom;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void resetShapeAlpha() {
        animatiom = false;
        alpha = 255;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float[] getXyPoints() {
        return xyPoints;
    }

    public void setXyPoints(Float[] xyPoints) {
        this.xyPoints = xyPoints;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    // Maps the row's percentage coordinates onto the half-pitch pixel layout
    private void getHalfPitchCoordinates(ArrayList<Shape> drawArray, TableRowModel rowModel, int color) {
        // Both axes are mirrored (100 minus the value), while an own goal keeps the raw start
        // values instead.
        float startX = 100 - rowModel.getStart_x();
        float startY = 100 - rowModel.getStart_y();
        float goal_z = 0;
        // goal_z stays 0 when the row gives none, and that keeps height at 0 below.
        if (rowModel.getGoal_z() != 0.0) {
            goal_z = rowModel.getGoal_z();
        }
        float endX = 0;
        float endY = 0;

        // An end_x of 0 is taken as no end point, so the end goes on the x 0 line at the goal's y.
        if (rowModel.getEnd_x() != 0) {
            endX = 100 - rowModel.getEnd_x();
            endY = 100 - rowModel.getEnd_y();
        } else {
            endX = 0;
            endY = 100 - rowModel.getGoal_y();
        }

        if (rowModel.getOwnGoal() == 1) {
            startX = rowModel.getStart_x();
            startY = rowModel.getStart_y();
        }
        float height = 0;
        // Height is only subtracted for shots ending at endX 0 with a positive goal_z; for
        // example, goal_z 10 lowers y2 by about 5.68.
        if (endX == 0 && goal_z > 0) {
            height = goal_z * 0.5684496f;
        }

        // Worked example: startY 50 gives x1 = 4.923077 × 32.5 ≈ 160, and start_x 90 gives startX
        // 10, so y1 = 10 / 26 × 146.67 + 73.33 ≈ 129.74. Since 146.67 / 26 ≈ 5.641154, y1 and y2
        // share one scale.
        float x1 = 4.923077f * (startY - 17.5f);
        float y1 = startX / 26f * 146.67f + 73.33f;

        float x2 = 4.923077f * (endY - 17.5f);
        float y2 = 5.641154f * endX + 73.33f - height;

        ArrayList<Float> totalOfXY = new ArrayList<>();
        totalOfXY.add(x1);
        totalOfXY.add(y1);
        totalOfXY.add(x2);
        totalOfXY.add(y2);

        Float[] XYCoordinates = AppUtil.getPrimativeValue(totalOfXY);

        Shape draw = new Shape();
        draw.setXyPoints(XYCoordinates);
        draw.setType(AppUtil.getShapeType(rowModel));
        draw.setMin(rowModel.getMin());
        draw.setColor(color);
        drawArray.add(draw);
    }

    private void getFourCoordinate(ArrayList<Shape> drawArray, TableRowModel rowModel, int color) {
        ArrayList<Float> totalOfXY = new ArrayList<>();
        // Values become fractions of 1, with y flipped; a start of (25, 40) becomes (0.25, 0.6).
        totalOfXY.add(rowModel.getStart_x() / 100);
        totalOfXY.add((100 - rowModel.getStart_y()) / 100);
        totalOfXY.add(rowModel.getEnd_x() / 100);
        totalOfXY.add((100 - rowModel.getEnd_y()) / 100);

        Shape draw = new Shape();
        draw.setXyPoints(AppUtil.getPrimativeValue(totalOfXY));
        draw.setType(AppUtil.getShapeType(rowModel));
        draw.setColor(color);
        draw.setMin(rowModel.getMin());
        drawArray.add(draw);
    }

    /**
     * Only the start point is used and any end point on the row is ignored, so the shape gets two
     * values.
     */
    private void getTwoCoordinates(ArrayList<Shape> drawArray, TableRowModel rowModel, int color) {
        ArrayList<Float> totalOfXY = new ArrayList<>();
        totalOfXY.add(rowModel.getStart_x() / 100);
        totalOfXY.add((100 - rowModel.getStart_y()) / 100);

        Shape draw = new Shape();
        draw.setXyPoints(AppUtil.getPrimativeValue(totalOfXY));
        draw.setType(AppUtil.getShapeType(rowModel));
        draw.setColor(color);
        draw.setMin(rowModel.getMin());
        drawArray.add(draw);
    }

    /**
     * Each row's shape type is compared case-insensitively, so it must not be null, or
     * equalsIgnoreCase throws NullPointerException. The colour is fixed here, before the builder
     * runs.
     */
    public ArrayList<Shape> getShapes(ArrayList<TableRowModel> tableRowModelArrayList, int pitchId, Context context) {
        AppColors appColors = AppColors.getInstance(context);
        ArrayList<Shape> drawArray = new ArrayList<>();

        for (TableRowModel rowModel : tableRowModelArrayList) {

            // The order of tests sets priority, so a pass that is both a goal assist and a shot
            // assist is drawn yellow.
            if (rowModel.getShapeType().equalsIgnoreCase("pass")) {
                if (rowModel.getGoalAssist() == 1) {
                    getFourCoordinate(drawArray, rowModel, appColors.YELLOW);
                } else if (rowModel.getShotAssist() == 1) {
                    getFourCoordinate(drawArray, rowModel, appColors.SKY_BLUE);
                } else if (rowModel.getOutcome() == 1) {
                    getFourCoordinate(drawArray, rowModel, appColors.BLUE);
                } else {
                    getFourCoordinate(drawArray, rowModel, appColors.RED);
                }
            } else if (rowModel.getShapeType().equalsIgnoreCase("take_on") || rowModel.getShapeType().equalsIgnoreCase("tackle") || rowModel.getShapeType().equalsIgnoreCase("clearance") || rowModel.getShapeType().equalsIgnoreCase("aerial")) {
                // A blocked cross wins over outcome, so such a row is grey whatever its outcome.
                if (rowModel.getBlockedCross() == 1) {
                    getTwoCoordinates(drawArray, rowModel, appColors.GREY);
                } else if (rowModel.getOutcome() == 1) {
                    getTwoCoordinates(drawArray, rowModel, appColors.GREEN);
                } else {
                    getTwoCoordinates(drawArray, rowModel, appColors.ORANGE);
                }
            } else if (rowModel.getShapeType().equalsIgnoreCase("interception") || rowModel.getShapeType().equalsIgnoreCase("ball_recovery") || rowModel.getShapeType().equalsIgnoreCase("block")) {

                // Outcome is not checked here: block is always grey, while interception and
                // ball_recovery are always green.
                if (rowModel.getShapeType().equalsIgnoreCase("block"))
                    getTwoCoordinates(drawArray, rowModel, appColors.GREY);
                else
                    getTwoCoordinates(drawArray, rowModel, appColors.GREEN);
            } else if (rowModel.getShapeType().equalsIgnoreCase("foul")) {
                if (rowModel.getOutcome() == 1) {
                    getTwoCoordinates(drawArray, rowModel, appColors.WHITE);
                } else {
                    // 0xFF000000 is opaque black as an ARGB colour int.
                    getTwoCoordinates(drawArray, rowModel, 0xFF000000);
                }
            } else if (rowModel.getShapeType().equalsIgnoreCase("shot")) {
                // A pitchId of 0 selects the full-pitch builder; any other value selects the
                // half-pitch one.
                if (pitchId == 0) {
                    // Red needs all four flags at 0. A goal that is also on target turns blue
                    // because onTarget is tested first, so yellow is reached by, for example, goal
                    // 1 with the other three flags at 0.
                    if (rowModel.getOnTarget() == 0 && rowModel.getGoal() == 0 && rowModel.getBlocked() == 0 && rowModel.getSaved() == 0) {
                        getCoordinatesForFullPitch(drawArray, rowModel, appColors.RED);
                    } else if (rowModel.getOnTarget() == 1 || rowModel.getSaved() == 1) {
                        getCoordinatesForFullPitch(drawArray, rowModel, appColors.BLUE);
                    } else if (rowModel.getBlocked() == 1) {
                        getCoordinatesForFullPitch(drawArray, rowModel, appColors.GREY);
                    } else {
                        getCoordinatesForFullPitch(drawArray, rowModel, appColors.YELLOW);
                    }
                } else {
                    if (rowModel.getOnTarget() == 0 && rowModel.getGoal() == 0 && rowModel.getBlocked() == 0 && rowModel.getSaved() == 0) {
                        getHalfPitchCoordinates(drawArray, rowModel, appColors.RED);
                    } else if (rowModel.getOnTarget() == 1 || rowModel.getSaved() == 1) {
                        getHalfPitchCoordinates(drawArray, rowModel, appColors.BLUE);
                    } else if (rowModel.getBlocked() == 1) {
                        getHalfPitchCoordinates(drawArray, rowModel, appColors.GREY);
                    } else {
                        getHalfPitchCoordinates(drawArray, rowModel, appColors.YELLOW);
                    }
                }
            } else if (rowModel.getShapeType().equalsIgnoreCase("error")) {
                // Only a ledToGoal value of exactly 1 gives yellow; any other value falls to blue.
                if (rowModel.getLedToGoal() == 1) {
                    getTwoCoordinates(drawArray, rowModel, appColors.YELLOW);
                } else {
                    getTwoCoordinates(drawArray, rowModel, appColors.BLUE);
                }
            }
        }


        // A new list, empty when no row matches a known type.
        return drawArray;
    }

    /**
     * Unlike the half-pitch builder, the start x is not mirrored here, and the output is fractions
     * rather than pixel values.
     */
    private void getCoordinatesForFullPitch(ArrayList<Shape> drawArray, TableRowModel rowModel, int color) {
        ArrayList<Float> totalOfXY = new ArrayList<>();
        float startX = rowModel.getStart_x();
        float startY = 100 - rowModel.getStart_y();
        float endX = 0;
        float endY = 0;

        // A missing end (end_x 0) is sent to x 100, which becomes 1.0 after scaling.
        if (rowModel.getEnd_x() != 0) {
            endX = rowModel.getEnd_x();
            endY = 100 - rowModel.getEnd_y();
        } else {
            endX = 100;
            endY = 100 - rowModel.getGoal_y();
        }
        // An own goal replaces the end with x 0 at the goal's y, whatever end_x held.
        if (rowModel.getOwnGoal() == 1) {
            startX = rowModel.getStart_x();
            startY = 100 - rowModel.getStart_y();

            endX = 0;
            endY = 100 - rowModel.getGoal_y();
        }
        // Worked example: start (80, 30), end_x 0 and goal_y 45 give (0.8, 0.7, 1.0, 0.55).
        totalOfXY.add(startX / 100);
        totalOfXY.add(startY / 100);
        totalOfXY.add(endX / 100);
        totalOfXY.add(endY / 100);

        Float[] XYCoordinates = AppUtil.getPrimativeValue(totalOfXY);
        Shape draw = new Shape();
        draw.setXyPoints(XYCoordinates);
        draw.setType(AppUtil.getShapeType(rowModel));
        draw.setColor(color);
        draw.setMin(rowModel.getMin());
        drawArray.add(draw);
    }


    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
