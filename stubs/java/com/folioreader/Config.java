// Stand-in for FolioReader's Config (reader settings): keeps what it is given.
package com.folioreader;

public class Config {

    public enum AllowedDirection { ONLY_VERTICAL, ONLY_HORIZONTAL, VERTICAL_AND_HORIZONTAL }

    public enum Direction { VERTICAL, HORIZONTAL }

    /**
     * These are stored only; unlike FolioReader's Config, nothing here reads them back.
     */
    private AllowedDirection allowedDirection = AllowedDirection.ONLY_VERTICAL;
    private Direction direction = Direction.VERTICAL;

    public Config setAllowedDirection(AllowedDirection allowedDirection) {
        this.allowedDirection = allowedDirection;
        return this;
    }

    public Config setDirection(Direction direction) {
        this.direction = direction;
        return this;
    }
}
