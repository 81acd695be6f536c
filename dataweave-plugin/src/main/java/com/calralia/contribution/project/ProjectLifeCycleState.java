/*
 * States guarding ProjectKindAdapter's lifecycle: each constant answers whether initialize,
 * initialized or shutdown may run now, and nextState gives the state an accepted initialize or
 * initialized moves to.
 */
package com.calralia.contribution.project;

public enum ProjectLifeCycleState {

    /**
     * Reached after initialize(); only initialized() or shutdown may follow.
     */
    INITIALIZE {
        @Override
        public boolean canBeInitialize() {
            return false;
        }

        @Override
        public boolean canBeInitialized() {
            return true;
        }

        @Override
        public boolean canBeStopped() {
            return true;
        }

        @Override
        public ProjectLifeCycleState nextState() {
            return INITIALIZED;
        }
    },
    INITIALIZED {
        @Override
        public boolean canBeInitialize() {
            return false;
        }

        @Override
        public boolean canBeInitialized() {
            return false;
        }

        @Override
        public boolean canBeStopped() {
            return true;
        }

        @Override
        public ProjectLifeCycleState nextState() {
            // The adapter's shutdown does not use this, assigning STOPPED itself.
            return STOPPED;
        }
    },
    /**
     * Initial state and the only one accepting initialize(); shutdown here does nothing.
     */
    STOPPED {
        @Override
        public boolean canBeInitialize() {
            return true;
        }

        @Override
        public boolean canBeInitialized() {
            return false;
        }

        @Override
        public boolean canBeStopped() {
            return false;
        }

        @Override
        public ProjectLifeCycleState nextState() {
            return INITIALIZE;
        }
    };

    public abstract boolean canBeInitialize();

    public abstract boolean canBeInitialized();

    public abstract boolean canBeStopped();

    public abstract ProjectLifeCycleState nextState();

}
